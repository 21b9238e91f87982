/*
 * Callback for device registration: success arrives through onRegistrationSucceeded, and failures
 * through the inherited authentication-error and network-error outputs.
 */
package com.belvevia.sdk.auth.usecase.fingerprintauth;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

public interface RegisterDeviceForAuthenticationOutput extends OutputWithAuthenticationError, OutputWithNetworkError {

    void onRegistrationSucceeded();
}
