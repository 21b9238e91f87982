/*
 * Builds an OkHttpClient from a builder supplied by another provider; get() asks for a builder
 * each time and calls build() on it, so each get() returns a new client.
 */
package com.belvevia.sdk.core.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Supplies the OkHttpClient that the hand-written core component asks for. */
public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<OkHttpClient.Builder> builderProvider;

    public ProvideOkHttpClientFactory(Provider<OkHttpClient.Builder> builderProvider) {
        this.builderProvider = builderProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(builderProvider.get());
    }

    public static ProvideOkHttpClientFactory create(Provider<OkHttpClient.Builder> builderProvider) {
        return new ProvideOkHttpClientFactory(builderProvider);
    }

    public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        // Interceptors, timeouts and other settings must already be on the builder before this
        // call.
        return builder.build();
    }
}
