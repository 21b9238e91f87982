package com.belvevia.gatewaymodule.monitor.healthcheck.mapper;

/** Health check organ mapper. */
public class HealthCheckOrganMapper {
    public HealthCheckOrganMapper() {
    }
}
