/*
 * Supplies IdentityCheckService as a proxy made by Retrofit.create over the Retrofit obtained in
 * get().
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.nhsgp.identityverification.IdentityCheckService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the IdentityCheckService: the Retrofit service over the Retrofit it is given. */
public final class ProvideIdentityCheckServiceFactory implements Factory<IdentityCheckService> {
    /**
     * Resolved only inside get(), so building this factory does not build a Retrofit.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ProvideIdentityCheckServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public IdentityCheckService get() {
        return provideIdentityCheckService(retrofitProvider.get());
    }

    public static ProvideIdentityCheckServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideIdentityCheckServiceFactory(retrofitProvider);
    }

    public static IdentityCheckService provideIdentityCheckService(Retrofit retrofit) {
        // Every call returns a new proxy object; calls made through it share the Retrofit's
        // client, converters and base address.
        return retrofit.create(IdentityCheckService.class);
    }
}
