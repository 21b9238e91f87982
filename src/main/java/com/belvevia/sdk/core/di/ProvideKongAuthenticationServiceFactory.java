/*
 * Wraps Retrofit.create for KongAuthenticationService so the graph can inject the interface; get()
 * pulls a Retrofit from its provider and hands it to the static method, and create() simply
 * constructs the factory.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.auth.KongAuthenticationService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the KongAuthenticationService: the Retrofit service over the Retrofit it is given. */
public final class ProvideKongAuthenticationServiceFactory implements Factory<KongAuthenticationService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideKongAuthenticationServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public KongAuthenticationService get() {
        return provideKongAuthenticationService(retrofitProvider.get());
    }

    public static ProvideKongAuthenticationServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideKongAuthenticationServiceFactory(retrofitProvider);
    }

    public static KongAuthenticationService provideKongAuthenticationService(Retrofit retrofit) {
        // Retrofit parses each method's annotations when that method is first invoked unless
        // validateEagerly was set on its builder, so a malformed endpoint shows up at call time
        // rather than here.
        return retrofit.create(KongAuthenticationService.class);
    }
}
