/*
 * Supplies PrivacyService to injection by having a provided Retrofit implement it; get() resolves
 * the Retrofit and calls the static method, where Retrofit.create does the work.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.privacy.PrivacyService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the PrivacyService: the Retrofit service over the Retrofit it is given. */
public final class ProvidePrivacyServiceFactory implements Factory<PrivacyService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePrivacyServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PrivacyService get() {
        return providePrivacyService(retrofitProvider.get());
    }

    public static ProvidePrivacyServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvidePrivacyServiceFactory(retrofitProvider);
    }

    public static PrivacyService providePrivacyService(Retrofit retrofit) {
        // Each call yields a new proxy over the given Retrofit, which fixes the base URL and
        // client the privacy calls use.
        return retrofit.create(PrivacyService.class);
    }
}
