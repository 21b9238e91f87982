/*
 * Builds the RegionsService client from a Retrofit. The factory object only stores its provider;
 * each get() resolves a Retrofit and passes it to the static method, which the component may call
 * on its own.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.regions.network.RegionsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the RegionsService: the Retrofit service over the Retrofit it is given. */
public final class ProvideRegionsServiceFactory implements Factory<RegionsService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideRegionsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RegionsService get() {
        return provideRegionsService(retrofitProvider.get());
    }

    public static ProvideRegionsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideRegionsServiceFactory(retrofitProvider);
    }

    public static RegionsService provideRegionsService(Retrofit retrofit) {
        // Each call returns a new proxy over the given Retrofit's base URL, client and converters.
        return retrofit.create(RegionsService.class);
    }
}
