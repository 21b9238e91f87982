/*
 * Obtains a PrivacyRepository from RepositoryModule, passing it a RetrofitPrivacyGateway. get()
 * resolves the gateway provider and hands the gateway, with the stored module, to the static
 * providePrivacyRepository, which forwards to the module's instance method.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.privacy.RetrofitPrivacyGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.privacy.repository.PrivacyRepository;
import dagger.internal.Factory;

/** Supplies the PrivacyRepository that the hand-written core component asks for. */
public final class ProvidePrivacyRepositoryFactory implements Factory<PrivacyRepository> {
    /**
     * Stored as an object because the repository comes from its instance method; RepositoryModule
     * alone decides how the repository wraps the gateway.
     */
    private final RepositoryModule module;
    private final Provider<RetrofitPrivacyGateway> gatewayProvider;

    public ProvidePrivacyRepositoryFactory(RepositoryModule module, Provider<RetrofitPrivacyGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public PrivacyRepository get() {
        return providePrivacyRepository(module, gatewayProvider.get());
    }

    public static ProvidePrivacyRepositoryFactory create(RepositoryModule module, Provider<RetrofitPrivacyGateway> gatewayProvider) {
        return new ProvidePrivacyRepositoryFactory(module, gatewayProvider);
    }

    public static PrivacyRepository providePrivacyRepository(RepositoryModule module, RetrofitPrivacyGateway gateway) {
        return module.providePrivacyRepository(gateway);
    }
}
