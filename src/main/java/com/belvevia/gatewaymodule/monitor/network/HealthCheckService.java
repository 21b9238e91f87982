package com.belvevia.gatewaymodule.monitor.network;

/** Retrofit service of the health check endpoints. */
public interface HealthCheckService {
}
