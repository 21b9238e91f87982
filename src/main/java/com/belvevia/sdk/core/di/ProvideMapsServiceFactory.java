/*
 * Exposes MapsService to injection by letting the provided Retrofit implement it; each get()
 * resolves the provider afresh and builds a new proxy through the static method.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.location.maps.network.MapsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the MapsService: the Retrofit service over the Retrofit it is given. */
public final class ProvideMapsServiceFactory implements Factory<MapsService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideMapsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MapsService get() {
        return provideMapsService(retrofitProvider.get());
    }

    public static ProvideMapsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideMapsServiceFactory(retrofitProvider);
    }

    public static MapsService provideMapsService(Retrofit retrofit) {
        // Requests made through the proxy resolve against this Retrofit's base URL and client.
        return retrofit.create(MapsService.class);
    }
}
