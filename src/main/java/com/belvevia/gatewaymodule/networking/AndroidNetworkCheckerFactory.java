/*
 * Builds an AndroidNetworkChecker from the provider's Context on each get, but hands it out typed
 * as the NetworkChecker interface, so dependents see only that interface.
 */
package com.belvevia.gatewaymodule.networking;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NetworkChecker that the hand-written core component asks for. */
public final class AndroidNetworkCheckerFactory implements Factory<NetworkChecker> {
    private final Provider<Context> contextProvider;

    public AndroidNetworkCheckerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NetworkChecker get() {
        // The context is fetched per call here, and the checker looks up the connectivity service
        // from it on every check.
        return new AndroidNetworkChecker(contextProvider.get());
    }

    public static AndroidNetworkCheckerFactory create(Provider<Context> contextProvider) {
        return new AndroidNetworkCheckerFactory(contextProvider);
    }
}
