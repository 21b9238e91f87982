package com.belvevia.gatewaymodule.monitor.mapper;

/** Monitor status mapper. */
public class MonitorStatusMapper {
    public MonitorStatusMapper() {
    }
}
