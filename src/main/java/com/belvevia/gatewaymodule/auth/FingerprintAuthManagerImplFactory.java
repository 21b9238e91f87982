/*
 * Builds fingerprint managers on demand for the hand-written core component. The Context is not
 * looked up until get is called.
 */
package com.belvevia.gatewaymodule.auth;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the FingerprintAuthManagerImpl that the hand-written core component asks for. */
public final class FingerprintAuthManagerImplFactory implements Factory<FingerprintAuthManagerImpl> {
    private final Provider<Context> contextProvider;

    public FingerprintAuthManagerImplFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FingerprintAuthManagerImpl get() {
        // Asks the provider for a Context on every call and builds a new manager, so no instance
        // is cached here.
        return new FingerprintAuthManagerImpl(contextProvider.get());
    }

    /**
     * Wraps the provider without calling it, so creating the factory builds nothing yet.
     */
    public static FingerprintAuthManagerImplFactory create(Provider<Context> contextProvider) {
        return new FingerprintAuthManagerImplFactory(contextProvider);
    }
}
