/*
 * Supplies IdVerificationRepository by taking a RetrofitIdentityVerificationGateway from its
 * provider and forwarding it, with the stored RepositoryModule, to the module's
 * provideIdVerificationRepository.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.nhsgp.identityverification.RetrofitIdentityVerificationGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository;
import dagger.internal.Factory;

/** Supplies the IdVerificationRepository that the hand-written core component asks for. */
public final class ProvideIdVerificationRepositoryFactory implements Factory<IdVerificationRepository> {
    private final RepositoryModule module;
    /**
     * Asked on every get(), so the gateway is resolved lazily and as often as the repository is
     * requested.
     */
    private final Provider<RetrofitIdentityVerificationGateway> gatewayProvider;

    public ProvideIdVerificationRepositoryFactory(RepositoryModule module, Provider<RetrofitIdentityVerificationGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public IdVerificationRepository get() {
        return provideIdVerificationRepository(module, gatewayProvider.get());
    }

    public static ProvideIdVerificationRepositoryFactory create(RepositoryModule module, Provider<RetrofitIdentityVerificationGateway> gatewayProvider) {
        return new ProvideIdVerificationRepositoryFactory(module, gatewayProvider);
    }

    public static IdVerificationRepository provideIdVerificationRepository(RepositoryModule module, RetrofitIdentityVerificationGateway gateway) {
        // The module picks the repository object; this factory adds no checks, so a null gateway
        // reaches the module as is.
        return module.provideIdVerificationRepository(gateway);
    }
}
