/*
 * Builds the SessionService client from a Retrofit. get() resolves the Retrofit provider anew each
 * time and defers to the static method, which the component can also call with a Retrofit it
 * already holds.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.session.network.SessionService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the SessionService: the Retrofit service over the Retrofit it is given. */
public final class ProvideSessionServiceFactory implements Factory<SessionService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideSessionServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SessionService get() {
        return provideSessionService(retrofitProvider.get());
    }

    public static ProvideSessionServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideSessionServiceFactory(retrofitProvider);
    }

    public static SessionService provideSessionService(Retrofit retrofit) {
        // Each call makes a new proxy, so sharing one client is up to the caller.
        return retrofit.create(SessionService.class);
    }
}
