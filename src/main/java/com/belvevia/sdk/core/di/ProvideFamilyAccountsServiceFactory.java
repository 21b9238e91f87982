/*
 * Hands out a FamilyAccountsService implemented by Retrofit.create over the Retrofit its provider
 * returns. get() is the instance route and the static method is the direct one.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.familyaccounts.network.FamilyAccountsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the FamilyAccountsService: the Retrofit service over the Retrofit it is given. */
public final class ProvideFamilyAccountsServiceFactory implements Factory<FamilyAccountsService> {
    /**
     * Read on every get(); no service is kept between calls, so each call builds a new proxy.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ProvideFamilyAccountsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FamilyAccountsService get() {
        return provideFamilyAccountsService(retrofitProvider.get());
    }

    public static ProvideFamilyAccountsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideFamilyAccountsServiceFactory(retrofitProvider);
    }

    public static FamilyAccountsService provideFamilyAccountsService(Retrofit retrofit) {
        return retrofit.create(FamilyAccountsService.class);
    }
}
