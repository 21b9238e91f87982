/*
 * Callback contract for fetching a patient with clinical records: the result, an expired clinical
 * token, or the inherited authentication and network errors arrive through these methods.
 */
package com.belvevia.sdk.clinicalrecords.usecase.getpatientwithclinicalrecords;

import com.belvevia.domainmodule.patients.model.PatientWithClinicalRecords;
import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

public interface GetPatientWithClinicalRecordsOutput
        extends OutputWithAuthenticationError, OutputWithNetworkError {

    void onPatientWithClinicalRecordsReceived(PatientWithClinicalRecords patientWithClinicalRecords);

    void onClinicalTokenExpired();
}
