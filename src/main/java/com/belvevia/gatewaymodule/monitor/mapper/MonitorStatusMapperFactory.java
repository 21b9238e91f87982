package com.belvevia.gatewaymodule.monitor.mapper;

import dagger.internal.Factory;

/** Supplies the MonitorStatusMapper that the hand-written core component asks for. */
public final class MonitorStatusMapperFactory implements Factory<MonitorStatusMapper> {
    public MonitorStatusMapperFactory() {
    }

    @Override
    public MonitorStatusMapper get() {
        return new MonitorStatusMapper();
    }

    public static MonitorStatusMapperFactory create() {
        return new MonitorStatusMapperFactory();
    }
}
