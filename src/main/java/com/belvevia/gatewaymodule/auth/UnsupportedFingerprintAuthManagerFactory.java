/*
 * Builds the fallback manager for devices without a fingerprint reader. Neither the factory nor
 * the manager needs any input.
 */
package com.belvevia.gatewaymodule.auth;

import dagger.internal.Factory;

/** Supplies the UnsupportedFingerprintAuthManager that the hand-written core component asks for. */
public final class UnsupportedFingerprintAuthManagerFactory implements Factory<UnsupportedFingerprintAuthManager> {
    public UnsupportedFingerprintAuthManagerFactory() {
    }

    @Override
    public UnsupportedFingerprintAuthManager get() {
        // Every call returns a new, stateless instance that reports fingerprints unavailable and
        // signs nothing.
        return new UnsupportedFingerprintAuthManager();
    }

    public static UnsupportedFingerprintAuthManagerFactory create() {
        return new UnsupportedFingerprintAuthManagerFactory();
    }
}
