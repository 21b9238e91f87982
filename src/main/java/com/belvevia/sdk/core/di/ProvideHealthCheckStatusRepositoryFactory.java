/*
 * Supplies HealthCheckStatusRepository: get() fetches a HealthCheckStatusGateway, and the static
 * method forwards it to the stored RepositoryModule.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.monitor.HealthCheckStatusGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepository;
import dagger.internal.Factory;

/** Supplies the HealthCheckStatusRepository that the hand-written core component asks for. */
public final class ProvideHealthCheckStatusRepositoryFactory implements Factory<HealthCheckStatusRepository> {
    private final RepositoryModule module;
    /**
     * HealthCheckStatusGateway also feeds the Old repository factory; whether both repositories
     * see one gateway object depends on this provider.
     */
    private final Provider<HealthCheckStatusGateway> gatewayProvider;

    public ProvideHealthCheckStatusRepositoryFactory(RepositoryModule module, Provider<HealthCheckStatusGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public HealthCheckStatusRepository get() {
        return provideHealthCheckStatusRepository(module, gatewayProvider.get());
    }

    public static ProvideHealthCheckStatusRepositoryFactory create(RepositoryModule module, Provider<HealthCheckStatusGateway> gatewayProvider) {
        return new ProvideHealthCheckStatusRepositoryFactory(module, gatewayProvider);
    }

    public static HealthCheckStatusRepository provideHealthCheckStatusRepository(RepositoryModule module, HealthCheckStatusGateway gateway) {
        // No caching here: repeated get() calls repeat both the provider lookup and the module
        // call, so any single-instance rule has to come from the caller.
        return module.provideHealthCheckStatusRepository(gateway);
    }
}
