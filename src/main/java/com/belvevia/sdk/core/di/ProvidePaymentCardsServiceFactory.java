/*
 * Produces PaymentCardsService through Retrofit.create on a Retrofit drawn from the provider. The
 * provider is consulted on every get(), and each call yields a new proxy, so this factory does not
 * reuse an instance itself.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.payment.card.PaymentCardsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the PaymentCardsService: the Retrofit service over the Retrofit it is given. */
public final class ProvidePaymentCardsServiceFactory implements Factory<PaymentCardsService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePaymentCardsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PaymentCardsService get() {
        return providePaymentCardsService(retrofitProvider.get());
    }

    public static ProvidePaymentCardsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvidePaymentCardsServiceFactory(retrofitProvider);
    }

    public static PaymentCardsService providePaymentCardsService(Retrofit retrofit) {
        // The base URL and client of the given Retrofit decide where these payment-card calls go.
        return retrofit.create(PaymentCardsService.class);
    }
}
