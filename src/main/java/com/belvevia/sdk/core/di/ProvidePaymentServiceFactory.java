/*
 * Hands the graph a PaymentService created by the provided Retrofit. get() resolves that Retrofit
 * on each call and passes it to the static method; create() is just the constructor under another
 * name.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.payment.pay.PaymentService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the PaymentService: the Retrofit service over the Retrofit it is given. */
public final class ProvidePaymentServiceFactory implements Factory<PaymentService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePaymentServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PaymentService get() {
        return providePaymentService(retrofitProvider.get());
    }

    public static ProvidePaymentServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvidePaymentServiceFactory(retrofitProvider);
    }

    public static PaymentService providePaymentService(Retrofit retrofit) {
        // Builds the proxy only; no network call happens here.
        return retrofit.create(PaymentService.class);
    }
}
