/*
 * JWT login callback: success passes a non-null patient id, invalid credentials get their own
 * callback, and network failures use the inherited output.
 */
package com.belvevia.sdk.auth.usecase.loginaspartner;

import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import org.jetbrains.annotations.NotNull;

public interface LoginWithJwtOutput extends OutputWithNetworkError {

    void onLoginSuccess(@NotNull String patientId);

    void onInvalidCredentials();
}
