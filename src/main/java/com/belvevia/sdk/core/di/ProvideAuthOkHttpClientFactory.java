/*
 * Turns an OkHttpClient.Builder from the component into the client used for auth calls. The
 * builder provider is stored at construction and read only in get(), and the static method does
 * the build.
 */
package com.belvevia.sdk.core.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Supplies the OkHttpClient that the hand-written core component asks for. */
public final class ProvideAuthOkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<OkHttpClient.Builder> builderProvider;

    public ProvideAuthOkHttpClientFactory(Provider<OkHttpClient.Builder> builderProvider) {
        this.builderProvider = builderProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideAuthOkHttpClient(builderProvider.get());
    }

    public static ProvideAuthOkHttpClientFactory create(Provider<OkHttpClient.Builder> builderProvider) {
        return new ProvideAuthOkHttpClientFactory(builderProvider);
    }

    public static OkHttpClient provideAuthOkHttpClient(OkHttpClient.Builder builder) {
        // build() copies the builder's current settings into a new client, so later changes to the
        // same builder do not reach this client.
        return builder.build();
    }
}
