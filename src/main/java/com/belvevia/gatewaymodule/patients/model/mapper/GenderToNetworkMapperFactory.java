package com.belvevia.gatewaymodule.patients.model.mapper;

import dagger.internal.Factory;

/** Supplies the GenderToNetworkMapper that the hand-written core component asks for. */
public final class GenderToNetworkMapperFactory implements Factory<GenderToNetworkMapper> {
    public GenderToNetworkMapperFactory() {
    }

    @Override
    public GenderToNetworkMapper get() {
        return new GenderToNetworkMapper();
    }

    public static GenderToNetworkMapperFactory create() {
        return new GenderToNetworkMapperFactory();
    }
}
