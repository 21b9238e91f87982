/*
 * Supplies HealthCheckCategoryRepository by fetching a RetrofitMonitorGateway on each get() and
 * letting the RepositoryModule build the repository from it.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.monitor.RetrofitMonitorGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.monitor.repository.HealthCheckCategoryRepository;
import dagger.internal.Factory;

/** Supplies the HealthCheckCategoryRepository that the hand-written core component asks for. */
public final class ProvideHealthCheckCategoryRepositoryFactory implements Factory<HealthCheckCategoryRepository> {
    /**
     * The same module object serves every call; the factory never replaces it after construction.
     */
    private final RepositoryModule module;
    private final Provider<RetrofitMonitorGateway> gatewayProvider;

    public ProvideHealthCheckCategoryRepositoryFactory(RepositoryModule module, Provider<RetrofitMonitorGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public HealthCheckCategoryRepository get() {
        // The gateway is fetched before the module is called, so a failure in the provider stops
        // before the module is touched.
        return provideHealthCheckCategoryRepository(module, gatewayProvider.get());
    }

    public static ProvideHealthCheckCategoryRepositoryFactory create(RepositoryModule module, Provider<RetrofitMonitorGateway> gatewayProvider) {
        return new ProvideHealthCheckCategoryRepositoryFactory(module, gatewayProvider);
    }

    public static HealthCheckCategoryRepository provideHealthCheckCategoryRepository(RepositoryModule module, RetrofitMonitorGateway gateway) {
        // The module's own provideHealthCheckCategoryRepository decides the object returned; this
        // static wrapper only forwards the gateway.
        return module.provideHealthCheckCategoryRepository(gateway);
    }
}
