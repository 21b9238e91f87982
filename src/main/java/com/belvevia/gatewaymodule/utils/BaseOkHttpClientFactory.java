/*
 * Builds a fresh OkHttpClient.Builder on every get(): the provided OkHttpConfig's apply sets the
 * read, write and connect timeouts, and then the OkReplay interceptor is added as the only
 * application interceptor. The caller gets the builder before build(), so it can still add
 * interceptors or an authenticator.
 */
package com.belvevia.gatewaymodule.utils;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okreplay.OkReplayInterceptor;

/** Supplies the OkHttpClient.Builder of the client the authenticator refreshes tokens with, that the hand-written core component asks for. */
public final class BaseOkHttpClientFactory implements Factory<OkHttpClient.Builder> {
    private final Provider<okreplay.OkReplayInterceptor> okReplayInterceptorProvider;
    private final Provider<OkHttpConfig> okHttpConfigProvider;

    public BaseOkHttpClientFactory(Provider<okreplay.OkReplayInterceptor> okReplayInterceptorProvider, Provider<OkHttpConfig> okHttpConfigProvider) {
        this.okReplayInterceptorProvider = okReplayInterceptorProvider;
        this.okHttpConfigProvider = okHttpConfigProvider;
    }

    @Override
    public OkHttpClient.Builder get() {
        // apply hands back the builder it was given, which lets addInterceptor chain onto the same
        // builder.
        return okHttpConfigProvider.get().apply(new OkHttpClient.Builder())
                .addInterceptor(okReplayInterceptorProvider.get());
    }

    public static BaseOkHttpClientFactory create(Provider<okreplay.OkReplayInterceptor> okReplayInterceptorProvider, Provider<OkHttpConfig> okHttpConfigProvider) {
        return new BaseOkHttpClientFactory(okReplayInterceptorProvider, okHttpConfigProvider);
    }
}
