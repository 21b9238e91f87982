/*
 * Builds the ReferralService client from a Retrofit. The instance form reads its provider on every
 * get() and hands the Retrofit to the static method, which can also be called directly with a
 * Retrofit already in hand.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.referral.ReferralService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the ReferralService: the Retrofit service over the Retrofit it is given. */
public final class ProvideReferralServiceFactory implements Factory<ReferralService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideReferralServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ReferralService get() {
        return provideReferralService(retrofitProvider.get());
    }

    public static ProvideReferralServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideReferralServiceFactory(retrofitProvider);
    }

    public static ReferralService provideReferralService(Retrofit retrofit) {
        // Each call yields a new proxy, so two injections share one client only if the component
        // keeps it.
        return retrofit.create(ReferralService.class);
    }
}
