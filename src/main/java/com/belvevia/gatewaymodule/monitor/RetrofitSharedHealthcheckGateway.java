/*
 * Implements the shared-health-check gateway interface around a health-check Retrofit service,
 * which the constructor stores for the object's lifetime.
 */
package com.belvevia.gatewaymodule.monitor;

import com.belvevia.domainmodule.monitor.gateway.SharedHealthcheckGateway;
import com.belvevia.gatewaymodule.monitor.network.HealthCheckService;

/** Retrofit shared healthcheck gateway. */
public class RetrofitSharedHealthcheckGateway implements SharedHealthcheckGateway {
    /**
     * The same service type HealthCheckStatusGateway fetches status through.
     */
    private final HealthCheckService healthCheckService;

    public RetrofitSharedHealthcheckGateway(HealthCheckService healthCheckService) {
        this.healthCheckService = healthCheckService;
    }
}
