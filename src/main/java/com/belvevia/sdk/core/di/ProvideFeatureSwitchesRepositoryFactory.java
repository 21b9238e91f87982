/*
 * Builds a FeatureSwitchesRepository from a Retrofit-backed feature switches gateway: get()
 * fetches the gateway and delegates, through the static method, to the stored RepositoryModule.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.featureswitches.RetrofitFeatureSwitchesGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository;
import dagger.internal.Factory;

/** Supplies the FeatureSwitchesRepository that the hand-written core component asks for. */
public final class ProvideFeatureSwitchesRepositoryFactory implements Factory<FeatureSwitchesRepository> {
    /**
     * A fixed module instance shared by every call; a null module would fail only when get() runs,
     * not at construction.
     */
    private final RepositoryModule module;
    private final Provider<RetrofitFeatureSwitchesGateway> gatewayProvider;

    public ProvideFeatureSwitchesRepositoryFactory(RepositoryModule module, Provider<RetrofitFeatureSwitchesGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public FeatureSwitchesRepository get() {
        return provideFeatureSwitchesRepository(module, gatewayProvider.get());
    }

    public static ProvideFeatureSwitchesRepositoryFactory create(RepositoryModule module, Provider<RetrofitFeatureSwitchesGateway> gatewayProvider) {
        return new ProvideFeatureSwitchesRepositoryFactory(module, gatewayProvider);
    }

    public static FeatureSwitchesRepository provideFeatureSwitchesRepository(RepositoryModule module, RetrofitFeatureSwitchesGateway gateway) {
        // The module decides what repository object wraps the gateway; this factory adds no
        // caching or checks.
        return module.provideFeatureSwitchesRepository(gateway);
    }
}
