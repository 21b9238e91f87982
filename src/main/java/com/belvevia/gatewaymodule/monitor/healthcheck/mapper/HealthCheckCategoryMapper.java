/*
 * Keeps the MonitorValueMapper passed to its constructor, the same collaborator type
 * MonitorCategoryMapper is built on.
 */
package com.belvevia.gatewaymodule.monitor.healthcheck.mapper;

import com.belvevia.gatewaymodule.monitor.mapper.MonitorValueMapper;

/** Health check category mapper. */
public class HealthCheckCategoryMapper {
    private final MonitorValueMapper monitorValueMapper;

    public HealthCheckCategoryMapper(MonitorValueMapper monitorValueMapper) {
        this.monitorValueMapper = monitorValueMapper;
    }
}
