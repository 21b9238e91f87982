/*
 * Creates the PrescriptionsService for injection by letting the supplied Retrofit implement it.
 * get() fetches the Retrofit and delegates to the static method; create() is an alias for the
 * constructor, which only stores the provider.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.prescriptions.network.PrescriptionsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the PrescriptionsService: the Retrofit service over the Retrofit it is given. */
public final class ProvidePrescriptionsServiceFactory implements Factory<PrescriptionsService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePrescriptionsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PrescriptionsService get() {
        return providePrescriptionsService(retrofitProvider.get());
    }

    public static ProvidePrescriptionsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvidePrescriptionsServiceFactory(retrofitProvider);
    }

    public static PrescriptionsService providePrescriptionsService(Retrofit retrofit) {
        // A null Retrofit fails with a NullPointerException; annotation errors in the interface
        // appear on first method use.
        return retrofit.create(PrescriptionsService.class);
    }
}
