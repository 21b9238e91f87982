/*
 * Builds the SubscriptionsService client from a Retrofit. The factory object keeps only its
 * provider; each get() resolves a Retrofit and passes it to the static method, which the component
 * may also call on its own.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.subscriptions.SubscriptionsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the SubscriptionsService: the Retrofit service over the Retrofit it is given. */
public final class ProvideSubscriptionsServiceFactory implements Factory<SubscriptionsService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideSubscriptionsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SubscriptionsService get() {
        return provideSubscriptionsService(retrofitProvider.get());
    }

    public static ProvideSubscriptionsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideSubscriptionsServiceFactory(retrofitProvider);
    }

    public static SubscriptionsService provideSubscriptionsService(Retrofit retrofit) {
        // Each call returns a new proxy bound to that Retrofit's base URL, client and converters.
        return retrofit.create(SubscriptionsService.class);
    }
}
