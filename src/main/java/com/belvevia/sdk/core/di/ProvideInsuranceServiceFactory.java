/*
 * Yields an InsuranceService proxy from whatever Retrofit its provider returns; get() fetches that
 * Retrofit on every call and passes it to the static method, so nothing is cached here.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.insurance.InsuranceService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the InsuranceService: the Retrofit service over the Retrofit it is given. */
public final class ProvideInsuranceServiceFactory implements Factory<InsuranceService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideInsuranceServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public InsuranceService get() {
        return provideInsuranceService(retrofitProvider.get());
    }

    public static ProvideInsuranceServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideInsuranceServiceFactory(retrofitProvider);
    }

    public static InsuranceService provideInsuranceService(Retrofit retrofit) {
        // A null Retrofit fails here with a NullPointerException, and Retrofit accepts the type
        // only while it stays an interface.
        return retrofit.create(InsuranceService.class);
    }
}
