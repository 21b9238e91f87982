/*
 * Finishes an OkHttpClient.Builder taken from the provider into a client; every setting comes from
 * that builder, and nothing is added here.
 */
package com.belvevia.sdk.core.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Supplies the OkHttpClient that the hand-written core component asks for. */
public final class ProvideDownloadOkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<OkHttpClient.Builder> builderProvider;

    public ProvideDownloadOkHttpClientFactory(Provider<OkHttpClient.Builder> builderProvider) {
        this.builderProvider = builderProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideDownloadOkHttpClient(builderProvider.get());
    }

    public static ProvideDownloadOkHttpClientFactory create(Provider<OkHttpClient.Builder> builderProvider) {
        return new ProvideDownloadOkHttpClientFactory(builderProvider);
    }

    public static OkHttpClient provideDownloadOkHttpClient(OkHttpClient.Builder builder) {
        // OkHttp copies the builder's settings at this point, so later changes to the same builder
        // do not reach this client.
        return builder.build();
    }
}
