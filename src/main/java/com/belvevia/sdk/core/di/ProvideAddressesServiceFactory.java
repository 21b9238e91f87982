/*
 * Supplies the AddressesService over whatever Retrofit the component binds. The Retrofit provider
 * is stored at construction and read only in get(), and the static method holds the actual work so
 * it can be called directly.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.addresses.network.AddressesService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the AddressesService: the Retrofit service over the Retrofit it is given. */
public final class ProvideAddressesServiceFactory implements Factory<AddressesService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideAddressesServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AddressesService get() {
        return provideAddressesService(retrofitProvider.get());
    }

    public static ProvideAddressesServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideAddressesServiceFactory(retrofitProvider);
    }

    public static AddressesService provideAddressesService(Retrofit retrofit) {
        // Retrofit.create returns a proxy that implements the interface's annotated methods. It
        // uses this Retrofit's base URL, client and converters.
        return retrofit.create(AddressesService.class);
    }
}
