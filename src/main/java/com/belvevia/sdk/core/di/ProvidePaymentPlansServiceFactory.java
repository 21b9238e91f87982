/*
 * Supplies PaymentPlansService as an implementation generated by the provided Retrofit; get() and
 * the static providePaymentPlansService follow the same path, with get() first resolving the
 * Retrofit provider.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.payment.plan.PaymentPlansService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the PaymentPlansService: the Retrofit service over the Retrofit it is given. */
public final class ProvidePaymentPlansServiceFactory implements Factory<PaymentPlansService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePaymentPlansServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PaymentPlansService get() {
        return providePaymentPlansService(retrofitProvider.get());
    }

    public static ProvidePaymentPlansServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvidePaymentPlansServiceFactory(retrofitProvider);
    }

    public static PaymentPlansService providePaymentPlansService(Retrofit retrofit) {
        // Retrofit throws IllegalArgumentException here if PaymentPlansService is not an
        // interface; method annotations are checked lazily on first use by default.
        return retrofit.create(PaymentPlansService.class);
    }
}
