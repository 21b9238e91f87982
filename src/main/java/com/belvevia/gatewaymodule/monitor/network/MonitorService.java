package com.belvevia.gatewaymodule.monitor.network;

/** Retrofit service of the monitor endpoints. */
public interface MonitorService {
}
