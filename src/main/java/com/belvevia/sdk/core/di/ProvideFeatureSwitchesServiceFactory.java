/*
 * Provides FeatureSwitchesService by having the Retrofit from the provider implement the interface
 * on each get().
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.featureswitches.network.FeatureSwitchesService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the FeatureSwitchesService: the Retrofit service over the Retrofit it is given. */
public final class ProvideFeatureSwitchesServiceFactory implements Factory<FeatureSwitchesService> {
    private final Provider<Retrofit> retrofitProvider;

    /**
     * Keeps the provider, not a Retrofit, so the Retrofit is resolved only when get() is called.
     */
    public ProvideFeatureSwitchesServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FeatureSwitchesService get() {
        return provideFeatureSwitchesService(retrofitProvider.get());
    }

    public static ProvideFeatureSwitchesServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideFeatureSwitchesServiceFactory(retrofitProvider);
    }

    public static FeatureSwitchesService provideFeatureSwitchesService(Retrofit retrofit) {
        // The proxy turns each interface method into an HTTP call described by its annotations,
        // using this Retrofit's base address, client and converters.
        return retrofit.create(FeatureSwitchesService.class);
    }
}
