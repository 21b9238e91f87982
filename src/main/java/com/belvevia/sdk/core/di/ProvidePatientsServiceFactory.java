/*
 * Gives the graph a PatientsService by having the supplied Retrofit implement it; get() resolves
 * the provider and delegates to the static providePatientsService, which is also usable without a
 * factory instance.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.patients.network.PatientsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the PatientsService: the Retrofit service over the Retrofit it is given. */
public final class ProvidePatientsServiceFactory implements Factory<PatientsService> {
    /**
     * Queried on each get(); the factory never caches the result.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePatientsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PatientsService get() {
        return providePatientsService(retrofitProvider.get());
    }

    public static ProvidePatientsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvidePatientsServiceFactory(retrofitProvider);
    }

    public static PatientsService providePatientsService(Retrofit retrofit) {
        // Passing null instead of a Retrofit ends in a NullPointerException here.
        return retrofit.create(PatientsService.class);
    }
}
