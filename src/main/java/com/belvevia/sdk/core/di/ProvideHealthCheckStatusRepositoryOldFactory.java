/*
 * Supplies HealthCheckStatusRepositoryOld from the same HealthCheckStatusGateway type that
 * ProvideHealthCheckStatusRepositoryFactory uses, delegating to the module's
 * provideHealthCheckStatusRepositoryOld.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.monitor.HealthCheckStatusGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepositoryOld;
import dagger.internal.Factory;

/** Supplies the HealthCheckStatusRepositoryOld that the hand-written core component asks for. */
public final class ProvideHealthCheckStatusRepositoryOldFactory implements Factory<HealthCheckStatusRepositoryOld> {
    /**
     * Given once at construction and used by every get(); create() and the constructor take it the
     * same way.
     */
    private final RepositoryModule module;
    private final Provider<HealthCheckStatusGateway> gatewayProvider;

    public ProvideHealthCheckStatusRepositoryOldFactory(RepositoryModule module, Provider<HealthCheckStatusGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public HealthCheckStatusRepositoryOld get() {
        // Each call fetches the gateway anew from the provider before the module builds the
        // repository.
        return provideHealthCheckStatusRepositoryOld(module, gatewayProvider.get());
    }

    public static ProvideHealthCheckStatusRepositoryOldFactory create(RepositoryModule module, Provider<HealthCheckStatusGateway> gatewayProvider) {
        return new ProvideHealthCheckStatusRepositoryOldFactory(module, gatewayProvider);
    }

    public static HealthCheckStatusRepositoryOld provideHealthCheckStatusRepositoryOld(RepositoryModule module, HealthCheckStatusGateway gateway) {
        // Static form for callers that already hold a module and a gateway and want the repository
        // without a factory.
        return module.provideHealthCheckStatusRepositoryOld(gateway);
    }
}
