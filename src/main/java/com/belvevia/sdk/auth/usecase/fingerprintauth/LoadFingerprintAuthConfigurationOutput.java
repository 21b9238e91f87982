/*
 * Callback that receives the loaded fingerprint authentication configuration, which is declared
 * non-null.
 */
package com.belvevia.sdk.auth.usecase.fingerprintauth;

import com.belvevia.domainmodule.usecase.Output;

import org.jetbrains.annotations.NotNull;

public interface LoadFingerprintAuthConfigurationOutput extends Output {
    void onFingerprintAuthConfigurationLoaded(@NotNull FingerprintAuthConfiguration configuration);
}
