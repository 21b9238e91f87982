/*
 * Produces the ConsumerNetworkService proxy: get() reads a Retrofit from the provider, and the
 * static method asks that Retrofit to implement the interface.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.consumernetwork.network.ConsumerNetworkService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the ConsumerNetworkService: the Retrofit service over the Retrofit it is given. */
public final class ProvideConsumerNetworkServiceFactory implements Factory<ConsumerNetworkService> {
    /**
     * The service takes its base address, client and converters from this Retrofit, so changing
     * what the provider returns changes where its calls go.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ProvideConsumerNetworkServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ConsumerNetworkService get() {
        return provideConsumerNetworkService(retrofitProvider.get());
    }

    public static ProvideConsumerNetworkServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideConsumerNetworkServiceFactory(retrofitProvider);
    }

    public static ConsumerNetworkService provideConsumerNetworkService(Retrofit retrofit) {
        return retrofit.create(ConsumerNetworkService.class);
    }
}
