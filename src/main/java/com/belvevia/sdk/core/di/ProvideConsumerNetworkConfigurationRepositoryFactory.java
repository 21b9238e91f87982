/*
 * Wires a ConsumerNetworkConfigurationRepository out of a consumer network configuration gateway.
 * get() fetches the gateway from its provider and passes it, with the stored RepositoryModule, to
 * the static provide method, which leaves the choice of repository object to the module.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.configuration.consumernetworkconfig.RetrofitConsumerNetworkConfigurationGateway;
import javax.inject.Provider;
import com.belvevia.domainmodule.session.repository.ConsumerNetworkConfigurationRepository;
import dagger.internal.Factory;

/** Supplies the ConsumerNetworkConfigurationRepository that the hand-written core component asks for. */
public final class ProvideConsumerNetworkConfigurationRepositoryFactory implements Factory<ConsumerNetworkConfigurationRepository> {
    /**
     * Held as an instance rather than a provider, so every get() calls the same module object.
     */
    private final RepositoryModule module;
    /**
     * Asked once per get(); whether that means a new gateway each time depends on this provider.
     */
    private final Provider<RetrofitConsumerNetworkConfigurationGateway> gatewayProvider;

    public ProvideConsumerNetworkConfigurationRepositoryFactory(RepositoryModule module, Provider<RetrofitConsumerNetworkConfigurationGateway> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public ConsumerNetworkConfigurationRepository get() {
        return provideConsumerNetworkConfigurationRepository(module, gatewayProvider.get());
    }

    public static ProvideConsumerNetworkConfigurationRepositoryFactory create(RepositoryModule module, Provider<RetrofitConsumerNetworkConfigurationGateway> gatewayProvider) {
        return new ProvideConsumerNetworkConfigurationRepositoryFactory(module, gatewayProvider);
    }

    public static ConsumerNetworkConfigurationRepository provideConsumerNetworkConfigurationRepository(RepositoryModule module, RetrofitConsumerNetworkConfigurationGateway gateway) {
        return module.provideConsumerNetworkConfigurationRepository(gateway);
    }
}
