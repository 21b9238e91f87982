/*
 * Supplies GetAllRegionsRepository by fetching a RetrofitRegionsGateway and handing it, through
 * the static method, to the stored RepositoryModule.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.regions.RetrofitRegionsGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.regions.repository.GetAllRegionsRepository;
import dagger.internal.Factory;

/** Supplies the GetAllRegionsRepository that the hand-written core component asks for. */
public final class ProvideGetAllRegionsRepositoryFactory implements Factory<GetAllRegionsRepository> {
    private final RepositoryModule module;
    /**
     * The same gateway type also feeds the current-region and ISO-code region repository
     * factories; whether they share one gateway object depends on this provider.
     */
    private final Provider<RetrofitRegionsGateway> gatewayProvider;

    public ProvideGetAllRegionsRepositoryFactory(RepositoryModule module, Provider<RetrofitRegionsGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public GetAllRegionsRepository get() {
        return provideGetAllRegionsRepository(module, gatewayProvider.get());
    }

    public static ProvideGetAllRegionsRepositoryFactory create(RepositoryModule module, Provider<RetrofitRegionsGateway> gatewayProvider) {
        return new ProvideGetAllRegionsRepositoryFactory(module, gatewayProvider);
    }

    public static GetAllRegionsRepository provideGetAllRegionsRepository(RepositoryModule module, RetrofitRegionsGateway gateway) {
        // No checks or caching: the module is called afresh on every get().
        return module.provideGetAllRegionsRepository(gateway);
    }
}
