package com.belvevia.sdk.core.di;

import dagger.internal.Factory;
import okhttp3.Interceptor;

/** Supplies the Interceptor that the hand-written core component asks for. */
public final class ProvideDebugInterceptorFactory implements Factory<Interceptor> {
    public ProvideDebugInterceptorFactory() {
    }

    @Override
    public Interceptor get() {
        return provideDebugInterceptor();
    }

    public static ProvideDebugInterceptorFactory create() {
        return new ProvideDebugInterceptorFactory();
    }

    public static Interceptor provideDebugInterceptor() {
        // Release builds add nothing for debugging: requests pass on unchanged.
        return chain -> chain.proceed(chain.request());
    }
}
