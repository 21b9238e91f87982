/*
 * Picks which FingerprintAuthManager callers get. The real implementation arrives behind a
 * Provider, so it is built only when the method runs, while the unsupported manager is passed in
 * ready-made.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.domainmodule.auth.FingerprintAuthManager;
import com.belvevia.gatewaymodule.auth.FingerprintAuthManagerImpl;
import com.belvevia.gatewaymodule.auth.UnsupportedFingerprintAuthManager;

import javax.inject.Provider;

import dagger.Module;

/** Chooses the fingerprint manager: the device's own where it has a fingerprint reader. */
@Module
public class FingerprintAuthModule {

    public FingerprintAuthManager provideFingerprintAuthManager(Provider<FingerprintAuthManagerImpl> fingerprintAuthManager,
                                                                UnsupportedFingerprintAuthManager unsupportedFingerprintAuthManager) {
        FingerprintAuthManagerImpl manager = fingerprintAuthManager.get();
        // The check runs on every call. If isFingerprintAuthAvailable() returns false, the
        // unsupported manager is returned instead, and the real one built just before is dropped.
        return manager.isFingerprintAuthAvailable() ? manager : unsupportedFingerprintAuthManager;
    }
}
