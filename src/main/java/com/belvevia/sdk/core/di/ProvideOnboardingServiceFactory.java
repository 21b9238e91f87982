/*
 * Makes OnboardingService injectable by asking a provided Retrofit to implement it. Each get()
 * resolves the provider and calls the static provideOnboardingService, so the factory itself holds
 * no service instance.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.onboarding.OnboardingService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the OnboardingService: the Retrofit service over the Retrofit it is given. */
public final class ProvideOnboardingServiceFactory implements Factory<OnboardingService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideOnboardingServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public OnboardingService get() {
        return provideOnboardingService(retrofitProvider.get());
    }

    public static ProvideOnboardingServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideOnboardingServiceFactory(retrofitProvider);
    }

    public static OnboardingService provideOnboardingService(Retrofit retrofit) {
        // Endpoint annotations are checked by Retrofit when methods are first used, not at this
        // point, unless validateEagerly was set.
        return retrofit.create(OnboardingService.class);
    }
}
