/*
 * Wraps a Gson from the provider in a Retrofit GsonConverterFactory, so request and response
 * bodies are converted with that Gson's settings.
 */
package com.belvevia.sdk.core.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

/** Supplies the GsonConverterFactory that the hand-written core component asks for. */
public final class ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
    private final Provider<Gson> gsonProvider;

    public ProvideGsonConverterFactoryFactory(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonConverterFactory get() {
        return provideGsonConverterFactory(gsonProvider.get());
    }

    public static ProvideGsonConverterFactoryFactory create(Provider<Gson> gsonProvider) {
        return new ProvideGsonConverterFactoryFactory(gsonProvider);
    }

    public static GsonConverterFactory provideGsonConverterFactory(Gson gson) {
        // A null Gson makes create throw NullPointerException; the Gson's type adapters and naming
        // policy decide how every body is converted.
        return GsonConverterFactory.create(gson);
    }
}
