/*
 * Supplies GetCurrentRegionRepository: get() asks the provider for a RetrofitRegionsGateway, and
 * the static method lets the RepositoryModule build the repository around it.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.regions.RetrofitRegionsGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.regions.repository.GetCurrentRegionRepository;
import dagger.internal.Factory;

/** Supplies the GetCurrentRegionRepository that the hand-written core component asks for. */
public final class ProvideGetCurrentRegionRepositoryFactory implements Factory<GetCurrentRegionRepository> {
    /**
     * Stored directly, so create() and the constructor must both be given a module; a null one
     * surfaces only when get() calls into it.
     */
    private final RepositoryModule module;
    private final Provider<RetrofitRegionsGateway> gatewayProvider;

    public ProvideGetCurrentRegionRepositoryFactory(RepositoryModule module, Provider<RetrofitRegionsGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public GetCurrentRegionRepository get() {
        return provideGetCurrentRegionRepository(module, gatewayProvider.get());
    }

    public static ProvideGetCurrentRegionRepositoryFactory create(RepositoryModule module, Provider<RetrofitRegionsGateway> gatewayProvider) {
        return new ProvideGetCurrentRegionRepositoryFactory(module, gatewayProvider);
    }

    public static GetCurrentRegionRepository provideGetCurrentRegionRepository(RepositoryModule module, RetrofitRegionsGateway gateway) {
        // The returned object is whatever the module yields for this gateway; this factory keeps
        // no reference to it.
        return module.provideGetCurrentRegionRepository(gateway);
    }
}
