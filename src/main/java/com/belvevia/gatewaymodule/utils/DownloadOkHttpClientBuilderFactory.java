/*
 * Builds a fresh OkHttpClient.Builder on every get(), with the 15-second read, write and connect
 * timeouts of OkHttpConfig.apply and two application interceptors. This factory makes its own
 * OkHttpConfig instead of taking one from a provider, as the other client factories do, so a
 * different OkHttpConfig binding never reaches download clients.
 */
package com.belvevia.gatewaymodule.utils;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/** Supplies the OkHttpClient.Builder of file downloads that the hand-written core component asks for. */
public final class DownloadOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
    private final Provider<Interceptor> interceptorProvider;

    public DownloadOkHttpClientBuilderFactory(Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<Interceptor> interceptorProvider) {
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
        this.interceptorProvider = interceptorProvider;
    }

    /**
     * The logging interceptor is added first, so it is the outer one: it sees each request before
     * the second interceptor can change it, and sees each response after that interceptor.
     */
    @Override
    public OkHttpClient.Builder get() {
        // Only logging and token refresh: downloads carry no SDK headers.
        return new OkHttpConfig().apply(new OkHttpClient.Builder())
                .addInterceptor(httpLoggingInterceptorProvider.get())
                .addInterceptor(interceptorProvider.get());
    }

    public static DownloadOkHttpClientBuilderFactory create(Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<Interceptor> interceptorProvider) {
        return new DownloadOkHttpClientBuilderFactory(httpLoggingInterceptorProvider, interceptorProvider);
    }
}
