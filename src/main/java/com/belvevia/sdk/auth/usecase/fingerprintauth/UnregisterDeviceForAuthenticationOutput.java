/*
 * Callback for device unregistration: onUnregistrationSucceeded reports success, and the inherited
 * authentication-error and network-error outputs report failures.
 */
package com.belvevia.sdk.auth.usecase.fingerprintauth;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

public interface UnregisterDeviceForAuthenticationOutput extends OutputWithAuthenticationError,
    OutputWithNetworkError {

    void onUnregistrationSucceeded();
}
