package com.belvevia.sdk.clinicalrecords;

import com.belvevia.sdk.clinicalrecords.usecase.allergies.getallergies.GetAllergiesOutput;
import com.belvevia.sdk.clinicalrecords.usecase.allergies.getallergies.GetAllergiesRequest;
import com.belvevia.sdk.clinicalrecords.usecase.allergies.saveallergies.SaveAllergiesOutput;
import com.belvevia.sdk.clinicalrecords.usecase.allergies.saveallergies.SaveAllergiesRequest;
import com.belvevia.sdk.clinicalrecords.usecase.checkclinicaltoken.CheckClinicalTokenExpirationStateOutput;
import com.belvevia.sdk.clinicalrecords.usecase.checkclinicaltoken.CheckClinicalTokenExpirationStateRequest;
import com.belvevia.sdk.clinicalrecords.usecase.getpatientwithclinicalrecords.GetPatientWithClinicalRecordsOutput;
import com.belvevia.sdk.clinicalrecords.usecase.getpatientwithclinicalrecords.GetPatientWithClinicalRecordsRequest;
import com.belvevia.sdk.clinicalrecords.usecase.loginclinicalrecords.LogInClinicalRecordsOutput;
import com.belvevia.sdk.clinicalrecords.usecase.loginclinicalrecords.LogInClinicalRecordsRequest;
import com.belvevia.sdk.clinicalrecords.usecase.loginclinicalrecords.LogInClinicalRecordsWithFingerprintOutput;
import com.belvevia.sdk.clinicalrecords.usecase.medications.getmedications.GetMedicationsOutput;
import com.belvevia.sdk.clinicalrecords.usecase.medications.getmedications.GetMedicationsRequest;
import com.belvevia.sdk.clinicalrecords.usecase.medications.savemedications.SaveMedicationsOutput;
import com.belvevia.sdk.clinicalrecords.usecase.medications.savemedications.SaveMedicationsRequest;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.deletepharmacy.DeletePharmacyOutput;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.deletepharmacy.DeletePharmacyRequest;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.getpharmacies.GetPharmaciesOutput;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.getpharmacies.GetPharmaciesRequest;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.savepharmacy.SavePharmacyOutput;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.savepharmacy.SavePharmacyRequest;
import com.belvevia.sdk.clinicalrecords.usecase.savechosensurgery.SaveChosenGpSurgeryOutput;
import com.belvevia.sdk.clinicalrecords.usecase.savechosensurgery.SaveChosenSurgeryRequest;
import com.belvevia.sdk.clinicalrecords.usecase.savepatientwithclinicalrecords.SavePatientWithClinicalRecordsOutput;
import com.belvevia.sdk.clinicalrecords.usecase.savepatientwithclinicalrecords.SavePatientWithClinicalRecordsRequest;

import io.reactivex.disposables.Disposable;

import kotlin.Metadata;
import kotlin.Deprecated;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = {"\u0000\u0090\u0001\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&J\u0018\u0010\b\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\t2\u0006\u0010\u0006\u001a\u00020\nH&J\u0018\u0010\u000b\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\f2\u0006\u0010\u0006\u001a\u00020\rH'J\u0018\u0010\u000e\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u000f2\u0006\u0010\u0006\u001a\u00020\u0010H'J\u0018\u0010\u0011\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00122\u0006\u0010\u0006\u001a\u00020\u0013H&J\u0018\u0010\u0014\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00152\u0006\u0010\u0006\u001a\u00020\u0016H&J\u0018\u0010\u0017\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00182\u0006\u0010\u0006\u001a\u00020\u0019H&J\u0010\u0010\u001a\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u001bH&J\u0018\u0010\u001c\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u001d2\u0006\u0010\u0006\u001a\u00020\u001eH'J\u0018\u0010\u001f\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020 2\u0006\u0010\u0006\u001a\u00020!H&J\u0018\u0010\"\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020#2\u0006\u0010\u0006\u001a\u00020$H'J\u0018\u0010%\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020&2\u0006\u0010\u0006\u001a\u00020'H&J\u0018\u0010(\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020)2\u0006\u0010\u0006\u001a\u00020*H&¨\u0006+"}, d2 = {"Lcom/belvevia/sdk/clinicalrecords/BabylonClinicalRecordsApi;", "", "checkClinicalTokenExpirationState", "Lio/reactivex/disposables/Disposable;", "request", "Lcom/belvevia/sdk/clinicalrecords/usecase/checkclinicaltoken/CheckClinicalTokenExpirationStateRequest;", "output", "Lcom/belvevia/sdk/clinicalrecords/usecase/checkclinicaltoken/CheckClinicalTokenExpirationStateOutput;", "deletePharmacy", "Lcom/belvevia/sdk/clinicalrecords/usecase/pharmacies/deletepharmacy/DeletePharmacyRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/pharmacies/deletepharmacy/DeletePharmacyOutput;", "getAllergies", "Lcom/belvevia/sdk/clinicalrecords/usecase/allergies/getallergies/GetAllergiesRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/allergies/getallergies/GetAllergiesOutput;", "getMedications", "Lcom/belvevia/sdk/clinicalrecords/usecase/medications/getmedications/GetMedicationsRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/medications/getmedications/GetMedicationsOutput;", "getPatientWithClinicalRecords", "Lcom/belvevia/sdk/clinicalrecords/usecase/getpatientwithclinicalrecords/GetPatientWithClinicalRecordsRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/getpatientwithclinicalrecords/GetPatientWithClinicalRecordsOutput;", "getPharmacies", "Lcom/belvevia/sdk/clinicalrecords/usecase/pharmacies/getpharmacies/GetPharmaciesRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/pharmacies/getpharmacies/GetPharmaciesOutput;", "logInClinicalRecords", "Lcom/belvevia/sdk/clinicalrecords/usecase/loginclinicalrecords/LogInClinicalRecordsRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/loginclinicalrecords/LogInClinicalRecordsOutput;", "logInClinicalRecordsWithFingerprint", "Lcom/belvevia/sdk/clinicalrecords/usecase/loginclinicalrecords/LogInClinicalRecordsWithFingerprintOutput;", "saveAllergies", "Lcom/belvevia/sdk/clinicalrecords/usecase/allergies/saveallergies/SaveAllergiesRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/allergies/saveallergies/SaveAllergiesOutput;", "saveChosenSurgery", "Lcom/belvevia/sdk/clinicalrecords/usecase/savechosensurgery/SaveChosenSurgeryRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/savechosensurgery/SaveChosenGpSurgeryOutput;", "saveMedications", "Lcom/belvevia/sdk/clinicalrecords/usecase/medications/savemedications/SaveMedicationsRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/medications/savemedications/SaveMedicationsOutput;", "savePatientWithClinicalRecords", "Lcom/belvevia/sdk/clinicalrecords/usecase/savepatientwithclinicalrecords/SavePatientWithClinicalRecordsRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/savepatientwithclinicalrecords/SavePatientWithClinicalRecordsOutput;", "savePharmacy", "Lcom/belvevia/sdk/clinicalrecords/usecase/pharmacies/savepharmacy/SavePharmacyRequest;", "Lcom/belvevia/sdk/clinicalrecords/usecase/pharmacies/savepharmacy/SavePharmacyOutput;", "sdk-clinicalrecords_release"}, k = 1, mv = {1, 1, 11})
public interface BabylonClinicalRecordsApi {
    @NotNull
    Disposable checkClinicalTokenExpirationState(@NotNull CheckClinicalTokenExpirationStateRequest checkClinicalTokenExpirationStateRequest, @NotNull CheckClinicalTokenExpirationStateOutput checkClinicalTokenExpirationStateOutput);

    @NotNull
    Disposable deletePharmacy(@NotNull DeletePharmacyRequest deletePharmacyRequest, @NotNull DeletePharmacyOutput deletePharmacyOutput);

    @Deprecated(message = "Alternative API is not implemented yet. It is not advised to create new functionality around it")
    @NotNull
    Disposable getAllergies(@NotNull GetAllergiesRequest getAllergiesRequest, @NotNull GetAllergiesOutput getAllergiesOutput);

    @Deprecated(message = "Alternative API is not implemented yet. It is not advised to create new functionality around it")
    @NotNull
    Disposable getMedications(@NotNull GetMedicationsRequest getMedicationsRequest, @NotNull GetMedicationsOutput getMedicationsOutput);

    @NotNull
    Disposable getPatientWithClinicalRecords(@NotNull GetPatientWithClinicalRecordsRequest getPatientWithClinicalRecordsRequest, @NotNull GetPatientWithClinicalRecordsOutput getPatientWithClinicalRecordsOutput);

    @NotNull
    Disposable getPharmacies(@NotNull GetPharmaciesRequest getPharmaciesRequest, @NotNull GetPharmaciesOutput getPharmaciesOutput);

    @NotNull
    Disposable logInClinicalRecords(@NotNull LogInClinicalRecordsRequest logInClinicalRecordsRequest, @NotNull LogInClinicalRecordsOutput logInClinicalRecordsOutput);

    @NotNull
    Disposable logInClinicalRecordsWithFingerprint(@NotNull LogInClinicalRecordsWithFingerprintOutput logInClinicalRecordsWithFingerprintOutput);

    @Deprecated(message = "Alternative API is not implemented yet. It is not advised to create new functionality around it")
    @NotNull
    Disposable saveAllergies(@NotNull SaveAllergiesRequest saveAllergiesRequest, @NotNull SaveAllergiesOutput saveAllergiesOutput);

    @NotNull
    Disposable saveChosenSurgery(@NotNull SaveChosenSurgeryRequest saveChosenSurgeryRequest, @NotNull SaveChosenGpSurgeryOutput saveChosenGpSurgeryOutput);

    @Deprecated(message = "Alternative API is not implemented yet. It is not advised to create new functionality around it")
    @NotNull
    Disposable saveMedications(@NotNull SaveMedicationsRequest saveMedicationsRequest, @NotNull SaveMedicationsOutput saveMedicationsOutput);

    @NotNull
    Disposable savePatientWithClinicalRecords(@NotNull SavePatientWithClinicalRecordsRequest savePatientWithClinicalRecordsRequest, @NotNull SavePatientWithClinicalRecordsOutput savePatientWithClinicalRecordsOutput);

    @NotNull
    Disposable savePharmacy(@NotNull SavePharmacyRequest savePharmacyRequest, @NotNull SavePharmacyOutput savePharmacyOutput);
}
