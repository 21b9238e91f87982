/*
 * Supplies NhsGpOnboardingService to the graph as a Retrofit-generated implementation; get() asks
 * its provider for a Retrofit each time and forwards it to the static method, which is also
 * callable on its own with an existing Retrofit.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.nhsgp.onboarding.NhsGpOnboardingService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the NhsGpOnboardingService: the Retrofit service over the Retrofit it is given. */
public final class ProvideNhsGpOnboardingServiceFactory implements Factory<NhsGpOnboardingService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideNhsGpOnboardingServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public NhsGpOnboardingService get() {
        return provideNhsGpOnboardingService(retrofitProvider.get());
    }

    public static ProvideNhsGpOnboardingServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideNhsGpOnboardingServiceFactory(retrofitProvider);
    }

    public static NhsGpOnboardingService provideNhsGpOnboardingService(Retrofit retrofit) {
        // A null Retrofit throws a NullPointerException at this call.
        return retrofit.create(NhsGpOnboardingService.class);
    }
}
