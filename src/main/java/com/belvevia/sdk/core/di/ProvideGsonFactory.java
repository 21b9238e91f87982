package com.belvevia.sdk.core.di;

import com.google.gson.Gson;
import dagger.internal.Factory;

/** Supplies the Gson that the hand-written core component asks for. */
public final class ProvideGsonFactory implements Factory<Gson> {
    public ProvideGsonFactory() {
    }

    @Override
    public Gson get() {
        return provideGson();
    }

    public static ProvideGsonFactory create() {
        return new ProvideGsonFactory();
    }

    public static Gson provideGson() {
        return new Gson();
    }
}
