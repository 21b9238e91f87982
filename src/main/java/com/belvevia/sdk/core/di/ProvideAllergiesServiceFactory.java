/*
 * Supplies the AllergiesService over whatever Retrofit the component binds. The Retrofit provider
 * is stored at construction and read only in get(), and the static method holds the actual work so
 * it can be called directly.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.allergies.network.AllergiesService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the AllergiesService: the Retrofit service over the Retrofit it is given. */
public final class ProvideAllergiesServiceFactory implements Factory<AllergiesService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideAllergiesServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AllergiesService get() {
        return provideAllergiesService(retrofitProvider.get());
    }

    public static ProvideAllergiesServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideAllergiesServiceFactory(retrofitProvider);
    }

    public static AllergiesService provideAllergiesService(Retrofit retrofit) {
        // Retrofit.create returns a proxy that implements the interface's annotated methods. It
        // uses this Retrofit's base URL, client and converters.
        return retrofit.create(AllergiesService.class);
    }
}
