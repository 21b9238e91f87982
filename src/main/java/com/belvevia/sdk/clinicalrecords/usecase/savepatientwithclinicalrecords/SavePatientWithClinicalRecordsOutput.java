/*
 * Callback contract for saving a patient with clinical records, one method per outcome: success,
 * expired clinical token, field validation failures, duplicate email, or inherited authentication
 * and network errors.
 */
package com.belvevia.sdk.clinicalrecords.usecase.savepatientwithclinicalrecords;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

public interface SavePatientWithClinicalRecordsOutput
        extends OutputWithAuthenticationError, OutputWithNetworkError {

    void onSavePatientWithClinicalRecordsSuccess();

    void onClinicalTokenExpired();

    void onAccountHolderMustBeAboveLegalLimit(String cause);

    void onBirthdayIsInvalid();

    void onPhoneNumberIsInvalid();

    void onHeightIsInvalid();

    void onWeightIsInvalid();

    void onPostcodeIsInvalid();

    void onEmailAlreadyExists();

    void onEmptyPhoneCountryCodeError();

    void onInvalidPhoneCountryCode();

    /**
     * Only this and the legal-age failure carry a cause string; the other failures are told apart
     * solely by which method is called.
     */
    void onConsumerNetworkChangeConfirmationRequired(String cause);

}
