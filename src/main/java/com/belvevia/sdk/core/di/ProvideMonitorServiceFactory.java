/*
 * Builds MonitorService from a provided Retrofit: get() resolves the Retrofit and delegates to
 * provideMonitorService, which calls Retrofit.create.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.monitor.network.MonitorService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the MonitorService: the Retrofit service over the Retrofit it is given. */
public final class ProvideMonitorServiceFactory implements Factory<MonitorService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideMonitorServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MonitorService get() {
        // The Retrofit provider is queried again on every call.
        return provideMonitorService(retrofitProvider.get());
    }

    public static ProvideMonitorServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideMonitorServiceFactory(retrofitProvider);
    }

    public static MonitorService provideMonitorService(Retrofit retrofit) {
        // Retrofit.create throws IllegalArgumentException for a non-interface type, and the
        // returned proxy issues calls through the Retrofit's client and converters.
        return retrofit.create(MonitorService.class);
    }
}
