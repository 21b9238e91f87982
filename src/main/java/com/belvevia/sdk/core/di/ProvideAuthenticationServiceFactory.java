/*
 * Builds an AuthenticationService from a Retrofit: get() takes a Retrofit from the held provider
 * and passes it to the static provide method, which calls Retrofit.create on the service
 * interface.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.auth.AuthenticationService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the AuthenticationService: the Retrofit service over the Retrofit it is given. */
public final class ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideAuthenticationServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AuthenticationService get() {
        // Nothing is cached here, so each call asks the provider again and returns a new proxy
        // object.
        return provideAuthenticationService(retrofitProvider.get());
    }

    public static ProvideAuthenticationServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideAuthenticationServiceFactory(retrofitProvider);
    }

    public static AuthenticationService provideAuthenticationService(Retrofit retrofit) {
        return retrofit.create(AuthenticationService.class);
    }
}
