package com.belvevia.gatewaymodule.utils;

import dagger.internal.Factory;

/** Supplies the OkHttpConfig that the hand-written core component asks for. */
public final class OkHttpConfigFactory implements Factory<OkHttpConfig> {
    public OkHttpConfigFactory() {
    }

    @Override
    public OkHttpConfig get() {
        return new OkHttpConfig();
    }

    public static OkHttpConfigFactory create() {
        return new OkHttpConfigFactory();
    }
}
