package com.belvevia.gatewaymodule.monitor;

import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepository;
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepositoryOld;
import com.belvevia.gatewaymodule.monitor.network.HealthCheckService;

/** Health check status gateway. */
public class HealthCheckStatusGateway implements HealthCheckStatusRepository, HealthCheckStatusRepositoryOld {
    private final HealthCheckService healthCheckService;

    public HealthCheckStatusGateway(HealthCheckService healthCheckService) {
        this.healthCheckService = healthCheckService;
    }
}
