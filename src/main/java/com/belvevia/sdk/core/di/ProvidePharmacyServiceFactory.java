/*
 * Makes PharmacyService injectable: get() takes a Retrofit from its provider and forwards it to
 * providePharmacyService, which has Retrofit implement the interface.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.pharmacy.network.PharmacyService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the PharmacyService: the Retrofit service over the Retrofit it is given. */
public final class ProvidePharmacyServiceFactory implements Factory<PharmacyService> {
    /**
     * Resolved per get() rather than at construction, so the factory can be built before any
     * Retrofit exists.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePharmacyServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PharmacyService get() {
        return providePharmacyService(retrofitProvider.get());
    }

    public static ProvidePharmacyServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvidePharmacyServiceFactory(retrofitProvider);
    }

    public static PharmacyService providePharmacyService(Retrofit retrofit) {
        return retrofit.create(PharmacyService.class);
    }
}
