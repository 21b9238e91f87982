/*
 * Builds a new HealthCheckCategoryMapper on each get from the value mapper its provider returns at
 * that moment. The constructor and create only store the provider.
 */
package com.belvevia.gatewaymodule.monitor.healthcheck.mapper;

import com.belvevia.gatewaymodule.monitor.mapper.MonitorValueMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the HealthCheckCategoryMapper that the hand-written core component asks for. */
public final class HealthCheckCategoryMapperFactory implements Factory<HealthCheckCategoryMapper> {
    private final Provider<MonitorValueMapper> monitorValueMapperProvider;

    public HealthCheckCategoryMapperFactory(Provider<MonitorValueMapper> monitorValueMapperProvider) {
        this.monitorValueMapperProvider = monitorValueMapperProvider;
    }

    @Override
    public HealthCheckCategoryMapper get() {
        // The provider is asked on every call, so mappers share a value mapper only if the
        // provider hands out the same one.
        return new HealthCheckCategoryMapper(monitorValueMapperProvider.get());
    }

    public static HealthCheckCategoryMapperFactory create(Provider<MonitorValueMapper> monitorValueMapperProvider) {
        return new HealthCheckCategoryMapperFactory(monitorValueMapperProvider);
    }
}
