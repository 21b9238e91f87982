/*
 * Keeps the MonitorValueMapper passed to its constructor in a final field.
 */
package com.belvevia.gatewaymodule.monitor.mapper;

/** Monitor category mapper. */
public class MonitorCategoryMapper {
    private final MonitorValueMapper monitorValueMapper;

    public MonitorCategoryMapper(MonitorValueMapper monitorValueMapper) {
        this.monitorValueMapper = monitorValueMapper;
    }
}
