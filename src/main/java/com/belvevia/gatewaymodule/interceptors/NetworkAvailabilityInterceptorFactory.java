/*
 * Builds NetworkAvailabilityInterceptor instances from a NetworkChecker provider that is asked
 * afresh on each get(); create() matches the constructor.
 */
package com.belvevia.gatewaymodule.interceptors;

import com.belvevia.gatewaymodule.networking.NetworkChecker;
import javax.inject.Provider;
import dagger.internal.Factory;
import okhttp3.Interceptor;

/** Supplies the Interceptor that the hand-written core component asks for. */
public final class NetworkAvailabilityInterceptorFactory implements Factory<Interceptor> {
    private final Provider<NetworkChecker> networkCheckerProvider;

    public NetworkAvailabilityInterceptorFactory(Provider<NetworkChecker> networkCheckerProvider) {
        this.networkCheckerProvider = networkCheckerProvider;
    }

    @Override
    public Interceptor get() {
        // The checker is consulted on each request, so a request made while isNetworkUnavailable
        // is true fails with NetworkException before it reaches the chain.
        return new NetworkAvailabilityInterceptor(networkCheckerProvider.get());
    }

    public static NetworkAvailabilityInterceptorFactory create(Provider<NetworkChecker> networkCheckerProvider) {
        return new NetworkAvailabilityInterceptorFactory(networkCheckerProvider);
    }
}
