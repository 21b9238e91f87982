/*
 * Login callback that passes the user id on success, with failures sent through the inherited
 * authentication-error and network-error outputs.
 */
package com.belvevia.sdk.auth.usecase.login.interactor;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

public interface LoginOutput extends OutputWithAuthenticationError, OutputWithNetworkError {

    void onLoginSuccess(String userId);
}
