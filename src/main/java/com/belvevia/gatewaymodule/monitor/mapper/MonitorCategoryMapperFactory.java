/*
 * Creates a fresh MonitorCategoryMapper on every get, resolving the value mapper provider at that
 * call rather than when the factory is built.
 */
package com.belvevia.gatewaymodule.monitor.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the MonitorCategoryMapper that the hand-written core component asks for. */
public final class MonitorCategoryMapperFactory implements Factory<MonitorCategoryMapper> {
    private final Provider<MonitorValueMapper> monitorValueMapperProvider;

    public MonitorCategoryMapperFactory(Provider<MonitorValueMapper> monitorValueMapperProvider) {
        this.monitorValueMapperProvider = monitorValueMapperProvider;
    }

    @Override
    public MonitorCategoryMapper get() {
        // No caching here: two calls give two mappers, even if the provider returns one shared
        // value mapper.
        return new MonitorCategoryMapper(monitorValueMapperProvider.get());
    }

    public static MonitorCategoryMapperFactory create(Provider<MonitorValueMapper> monitorValueMapperProvider) {
        return new MonitorCategoryMapperFactory(monitorValueMapperProvider);
    }
}
