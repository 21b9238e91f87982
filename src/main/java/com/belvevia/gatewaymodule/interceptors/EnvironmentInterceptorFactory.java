/*
 * Builds EnvironmentInterceptor instances from providers of the environment config and the HTTP
 * logging interceptor. Both providers are queried afresh on every get(), and create() does the
 * same as the constructor.
 */
package com.belvevia.gatewaymodule.interceptors;

import com.belvevia.sdk.core.EnvironmentConfig;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/** Supplies the Interceptor that the hand-written core component asks for. */
public final class EnvironmentInterceptorFactory implements Factory<Interceptor> {
    private final Provider<EnvironmentConfig> environmentConfigProvider;
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    public EnvironmentInterceptorFactory(Provider<EnvironmentConfig> environmentConfigProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        this.environmentConfigProvider = environmentConfigProvider;
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    }

    @Override
    public Interceptor get() {
        // The logging interceptor handed in runs only when the config reports logging enabled at
        // request time; otherwise the request goes straight down the chain.
        return new EnvironmentInterceptor(environmentConfigProvider.get(), httpLoggingInterceptorProvider.get());
    }

    public static EnvironmentInterceptorFactory create(Provider<EnvironmentConfig> environmentConfigProvider, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        return new EnvironmentInterceptorFactory(environmentConfigProvider, httpLoggingInterceptorProvider);
    }
}
