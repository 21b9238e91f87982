package com.belvevia.gatewaymodule.featureswitches.model.mapper;

import dagger.internal.Factory;

/** Supplies the FeatureSwitchMapper that the hand-written core component asks for. */
public final class FeatureSwitchMapperFactory implements Factory<FeatureSwitchMapper> {
    public FeatureSwitchMapperFactory() {
    }

    @Override
    public FeatureSwitchMapper get() {
        return new FeatureSwitchMapper();
    }

    public static FeatureSwitchMapperFactory create() {
        return new FeatureSwitchMapperFactory();
    }
}
