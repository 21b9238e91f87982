/*
 * Supplies HealthCheckService as a Retrofit proxy over the Retrofit that the provider returns when
 * get() runs.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.monitor.network.HealthCheckService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the HealthCheckService: the Retrofit service over the Retrofit it is given. */
public final class ProvideHealthCheckServiceFactory implements Factory<HealthCheckService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideHealthCheckServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public HealthCheckService get() {
        return provideHealthCheckService(retrofitProvider.get());
    }

    public static ProvideHealthCheckServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideHealthCheckServiceFactory(retrofitProvider);
    }

    public static HealthCheckService provideHealthCheckService(Retrofit retrofit) {
        // The proxy sends requests through this Retrofit's client and adapts return types with its
        // call adapters. A method return type that no adapter handles fails when that method is
        // first resolved.
        return retrofit.create(HealthCheckService.class);
    }
}
