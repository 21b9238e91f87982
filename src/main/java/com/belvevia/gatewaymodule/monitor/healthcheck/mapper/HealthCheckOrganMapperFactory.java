/*
 * Builds HealthCheckOrganMapper instances, which take no dependencies, so the factory holds no
 * state and each get returns a new mapper.
 */
package com.belvevia.gatewaymodule.monitor.healthcheck.mapper;

import dagger.internal.Factory;

/** Supplies the HealthCheckOrganMapper that the hand-written core component asks for. */
public final class HealthCheckOrganMapperFactory implements Factory<HealthCheckOrganMapper> {
    public HealthCheckOrganMapperFactory() {
    }

    @Override
    public HealthCheckOrganMapper get() {
        return new HealthCheckOrganMapper();
    }

    public static HealthCheckOrganMapperFactory create() {
        return new HealthCheckOrganMapperFactory();
    }
}
