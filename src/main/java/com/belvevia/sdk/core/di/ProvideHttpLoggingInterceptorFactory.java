/*
 * Creates a new HttpLoggingInterceptor on every call, set to the BODY level.
 */
package com.belvevia.sdk.core.di;

import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

/** Supplies the HttpLoggingInterceptor that the hand-written core component asks for. */
public final class ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    public ProvideHttpLoggingInterceptorFactory() {
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideHttpLoggingInterceptor();
    }

    public static ProvideHttpLoggingInterceptorFactory create() {
        return new ProvideHttpLoggingInterceptorFactory();
    }

    public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        // BODY logs request and response lines, headers and bodies, buffering each body to print
        // it; the default logger writes to the platform log.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    }
}
