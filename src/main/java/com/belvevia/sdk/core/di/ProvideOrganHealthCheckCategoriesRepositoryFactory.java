/*
 * Obtains an OrganHealthCheckCategoriesRepository from RepositoryModule, feeding it a
 * RetrofitMonitorGateway. The factory keeps the module object itself and a provider for the
 * gateway; get() resolves the gateway and calls the static method, which forwards both to the
 * module's instance method.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.monitor.RetrofitMonitorGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.monitor.repository.OrganHealthCheckCategoriesRepository;
import dagger.internal.Factory;

/** Supplies the OrganHealthCheckCategoriesRepository that the hand-written core component asks for. */
public final class ProvideOrganHealthCheckCategoriesRepositoryFactory implements Factory<OrganHealthCheckCategoriesRepository> {
    /**
     * Held directly rather than through a provider, since the repository comes from an instance
     * method on it; a null module makes get() throw.
     */
    private final RepositoryModule module;
    private final Provider<RetrofitMonitorGateway> gatewayProvider;

    public ProvideOrganHealthCheckCategoriesRepositoryFactory(RepositoryModule module, Provider<RetrofitMonitorGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public OrganHealthCheckCategoriesRepository get() {
        return provideOrganHealthCheckCategoriesRepository(module, gatewayProvider.get());
    }

    public static ProvideOrganHealthCheckCategoriesRepositoryFactory create(RepositoryModule module, Provider<RetrofitMonitorGateway> gatewayProvider) {
        return new ProvideOrganHealthCheckCategoriesRepositoryFactory(module, gatewayProvider);
    }

    public static OrganHealthCheckCategoriesRepository provideOrganHealthCheckCategoriesRepository(RepositoryModule module, RetrofitMonitorGateway gateway) {
        return module.provideOrganHealthCheckCategoriesRepository(gateway);
    }
}
