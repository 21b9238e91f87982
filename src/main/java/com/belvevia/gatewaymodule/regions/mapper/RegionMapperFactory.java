package com.belvevia.gatewaymodule.regions.mapper;

import dagger.internal.Factory;

/** Supplies the RegionMapper that the hand-written core component asks for. */
public final class RegionMapperFactory implements Factory<RegionMapper> {
    public RegionMapperFactory() {
    }

    @Override
    public RegionMapper get() {
        return new RegionMapper();
    }

    public static RegionMapperFactory create() {
        return new RegionMapperFactory();
    }
}
