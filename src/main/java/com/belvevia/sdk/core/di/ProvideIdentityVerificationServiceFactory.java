/*
 * Produces an IdentityVerificationService by asking the supplied Retrofit to implement that
 * interface. get() resolves the Retrofit provider and forwards to the static provide method, where
 * the work happens; create() is a plain alias for the constructor.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.nhsgp.identityverification.IdentityVerificationService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the IdentityVerificationService: the Retrofit service over the Retrofit it is given. */
public final class ProvideIdentityVerificationServiceFactory implements Factory<IdentityVerificationService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideIdentityVerificationServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public IdentityVerificationService get() {
        return provideIdentityVerificationService(retrofitProvider.get());
    }

    public static ProvideIdentityVerificationServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideIdentityVerificationServiceFactory(retrofitProvider);
    }

    public static IdentityVerificationService provideIdentityVerificationService(Retrofit retrofit) {
        // Which server and serialisation the calls use is fixed by the given Retrofit, not by this
        // factory.
        return retrofit.create(IdentityVerificationService.class);
    }
}
