/*
 * Dagger factory that asks the module to build the triage Retrofit service from the current
 * Retrofit on every get().
 */
package com.belvevia.sdk.healthrecords.gateway.di;

import com.belvevia.sdk.healthrecords.gateway.triage.TriageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TriageServiceFactory implements Factory<TriageService> {
    private final Provider<Retrofit> retrofitProvider;

    public TriageServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * A null from the provides method throws NullPointerException with this message rather than
     * entering the graph.
     */
    @Override
    public TriageService get() {
        return Preconditions.checkNotNull(HealthRecordsGatewayModule.provideTriageService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor.
     */
    public static TriageServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new TriageServiceFactory(retrofitProvider);
    }
}
