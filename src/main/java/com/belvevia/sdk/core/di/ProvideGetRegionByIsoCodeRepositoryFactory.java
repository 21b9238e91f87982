/*
 * Supplies GetRegionByIsoCodeRepository the same way as the two other region factories: it fetches
 * a RetrofitRegionsGateway, then delegates to
 * RepositoryModule.provideGetRegionByIsoCodeRepository.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.regions.RetrofitRegionsGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.regions.repository.GetRegionByIsoCodeRepository;
import dagger.internal.Factory;

/** Supplies the GetRegionByIsoCodeRepository that the hand-written core component asks for. */
public final class ProvideGetRegionByIsoCodeRepositoryFactory implements Factory<GetRegionByIsoCodeRepository> {
    private final RepositoryModule module;
    /**
     * A provider rather than a gateway, so the gateway is obtained at get() time instead of when
     * the factory is built.
     */
    private final Provider<RetrofitRegionsGateway> gatewayProvider;

    public ProvideGetRegionByIsoCodeRepositoryFactory(RepositoryModule module, Provider<RetrofitRegionsGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public GetRegionByIsoCodeRepository get() {
        return provideGetRegionByIsoCodeRepository(module, gatewayProvider.get());
    }

    public static ProvideGetRegionByIsoCodeRepositoryFactory create(RepositoryModule module, Provider<RetrofitRegionsGateway> gatewayProvider) {
        return new ProvideGetRegionByIsoCodeRepositoryFactory(module, gatewayProvider);
    }

    /**
     * Static, so code holding a module and a gateway can build the repository without a factory
     * instance.
     */
    public static GetRegionByIsoCodeRepository provideGetRegionByIsoCodeRepository(RepositoryModule module, RetrofitRegionsGateway gateway) {
        return module.provideGetRegionByIsoCodeRepository(gateway);
    }
}
