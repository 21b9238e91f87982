/*
 * Returns PoliciesService instances made by Retrofit from a provided Retrofit; each get() resolves
 * the provider and calls the static provider method, so one code path serves both.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.policies.network.PoliciesService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the PoliciesService: the Retrofit service over the Retrofit it is given. */
public final class ProvidePoliciesServiceFactory implements Factory<PoliciesService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePoliciesServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PoliciesService get() {
        return providePoliciesService(retrofitProvider.get());
    }

    public static ProvidePoliciesServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvidePoliciesServiceFactory(retrofitProvider);
    }

    public static PoliciesService providePoliciesService(Retrofit retrofit) {
        // Requests through the returned proxy use this Retrofit's base URL, OkHttpClient and
        // converters.
        return retrofit.create(PoliciesService.class);
    }
}
