/*
 * Callback contract for saving a chosen GP surgery: success, or a validation failure naming one
 * field and carrying a cause string, plus inherited authentication and network errors.
 */
package com.belvevia.sdk.clinicalrecords.usecase.savechosensurgery;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

public interface SaveChosenGpSurgeryOutput
        extends OutputWithAuthenticationError, OutputWithNetworkError {

    void onSuccess();

    void onInvalidGpName(String cause);

    void onInvalidGpSurgery(String cause);

    void onInvalidGpAddressFirstLineException(String cause);

    void onInvalidGpAddressSecondLineException(String cause);

    void onInvalidGpAddressThirdLineException(String cause);

    void onInvalidGpAddressPostcodeException(String cause);
}
