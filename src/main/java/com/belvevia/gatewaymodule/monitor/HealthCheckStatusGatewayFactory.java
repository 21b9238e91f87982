/*
 * Builds a HealthCheckStatusGateway from a provider of the health-check service, asking the
 * provider once per get call. Each get returns a new gateway, so the status one gateway keeps is
 * not seen by gateways from other calls.
 */
package com.belvevia.gatewaymodule.monitor;

import com.belvevia.gatewaymodule.monitor.network.HealthCheckService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the HealthCheckStatusGateway that the hand-written core component asks for. */
public final class HealthCheckStatusGatewayFactory implements Factory<HealthCheckStatusGateway> {
    private final Provider<HealthCheckService> healthCheckServiceProvider;

    public HealthCheckStatusGatewayFactory(Provider<HealthCheckService> healthCheckServiceProvider) {
        this.healthCheckServiceProvider = healthCheckServiceProvider;
    }

    @Override
    public HealthCheckStatusGateway get() {
        // The service is resolved here, not when the factory is built.
        return new HealthCheckStatusGateway(healthCheckServiceProvider.get());
    }

    public static HealthCheckStatusGatewayFactory create(Provider<HealthCheckService> healthCheckServiceProvider) {
        return new HealthCheckStatusGatewayFactory(healthCheckServiceProvider);
    }
}
