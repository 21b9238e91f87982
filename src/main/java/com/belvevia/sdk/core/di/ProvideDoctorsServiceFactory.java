/*
 * Creates the DoctorsService by calling Retrofit.create with the Retrofit the provider gives on
 * each get(). create() and the constructor are interchangeable ways to build the factory.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.doctors.DoctorsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the DoctorsService: the Retrofit service over the Retrofit it is given. */
public final class ProvideDoctorsServiceFactory implements Factory<DoctorsService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideDoctorsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DoctorsService get() {
        return provideDoctorsService(retrofitProvider.get());
    }

    public static ProvideDoctorsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideDoctorsServiceFactory(retrofitProvider);
    }

    public static DoctorsService provideDoctorsService(Retrofit retrofit) {
        // Each call yields a new proxy object, though all proxies from one Retrofit share its
        // client and settings.
        return retrofit.create(DoctorsService.class);
    }
}
