package com.belvevia.usecases.auth;

import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the result of a logout: the id of the patient who logged out, or the failure.
 */
public interface SdkLogoutOutput extends OutputWithNetworkError {

    void onLogoutSuccess(@NotNull String patientId);
}
