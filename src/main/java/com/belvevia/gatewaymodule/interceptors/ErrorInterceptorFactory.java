package com.belvevia.gatewaymodule.interceptors;

import dagger.internal.Factory;
import okhttp3.Interceptor;

/** Supplies the Interceptor that the hand-written core component asks for. */
public final class ErrorInterceptorFactory implements Factory<Interceptor> {
    public ErrorInterceptorFactory() {
    }

    @Override
    public Interceptor get() {
        return new ErrorInterceptor();
    }

    public static ErrorInterceptorFactory create() {
        return new ErrorInterceptorFactory();
    }
}
