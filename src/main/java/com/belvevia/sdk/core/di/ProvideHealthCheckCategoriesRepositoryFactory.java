/*
 * Supplies HealthCheckCategoriesRepository from a RetrofitMonitorGateway. get() pulls the gateway
 * from its provider and passes it, with the stored RepositoryModule, to the static provide method,
 * which delegates to the module.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.monitor.RetrofitMonitorGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.monitor.repository.HealthCheckCategoriesRepository;
import dagger.internal.Factory;

/** Supplies the HealthCheckCategoriesRepository that the hand-written core component asks for. */
public final class ProvideHealthCheckCategoriesRepositoryFactory implements Factory<HealthCheckCategoriesRepository> {
    private final RepositoryModule module;
    /**
     * The category repository factory draws on the same gateway type, so both repositories sit on
     * one monitor gateway if the provider returns a shared one.
     */
    private final Provider<RetrofitMonitorGateway> gatewayProvider;

    public ProvideHealthCheckCategoriesRepositoryFactory(RepositoryModule module, Provider<RetrofitMonitorGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public HealthCheckCategoriesRepository get() {
        return provideHealthCheckCategoriesRepository(module, gatewayProvider.get());
    }

    public static ProvideHealthCheckCategoriesRepositoryFactory create(RepositoryModule module, Provider<RetrofitMonitorGateway> gatewayProvider) {
        return new ProvideHealthCheckCategoriesRepositoryFactory(module, gatewayProvider);
    }

    public static HealthCheckCategoriesRepository provideHealthCheckCategoriesRepository(RepositoryModule module, RetrofitMonitorGateway gateway) {
        return module.provideHealthCheckCategoriesRepository(gateway);
    }
}
