/*
 * Only a static helper: it passes the FingerprintAuthManagerImpl provider, still unresolved, and a
 * ready UnsupportedFingerprintAuthManager to the FingerprintAuthModule, which returns the manager.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.domainmodule.auth.FingerprintAuthManager;
import com.belvevia.gatewaymodule.auth.FingerprintAuthManagerImpl;
import com.belvevia.gatewaymodule.auth.UnsupportedFingerprintAuthManager;
import javax.inject.Provider;

/** Supplies the FingerprintAuthManager that the hand-written core component asks for. */
public final class ProvideFingerprintAuthManagerFactory {
    /**
     * Private, so the class is never instantiated; callers use the static method.
     */
    private ProvideFingerprintAuthManagerFactory() {
    }

    public static FingerprintAuthManager provideFingerprintAuthManager(FingerprintAuthModule fingerprintAuthModule, Provider<FingerprintAuthManagerImpl> fingerprintAuthManagerProvider, UnsupportedFingerprintAuthManager unsupportedFingerprintAuthManager) {
        // Passing a Provider means no FingerprintAuthManagerImpl is built here; one is made only
        // if the module calls get() on it.
        return fingerprintAuthModule.provideFingerprintAuthManager(fingerprintAuthManagerProvider, unsupportedFingerprintAuthManager);
    }
}
