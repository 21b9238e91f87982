package com.belvevia.gatewaymodule.auth.retrofit.interceptor;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.sdk.core.EnvironmentConfig;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.Interceptor;

/** Supplies the Interceptor that the hand-written core component asks for. */
public final class RefreshTokenInterceptorFactory implements Factory<Interceptor> {
    private final Provider<EnvironmentConfig> environmentConfigProvider;
    private final Provider<BabyLog> babyLogProvider;
    private final Provider<Gson> gsonProvider;

    public RefreshTokenInterceptorFactory(Provider<EnvironmentConfig> environmentConfigProvider, Provider<BabyLog> babyLogProvider, Provider<Gson> gsonProvider) {
        this.environmentConfigProvider = environmentConfigProvider;
        this.babyLogProvider = babyLogProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Interceptor get() {
        return new RefreshTokenInterceptor(environmentConfigProvider.get(), babyLogProvider.get(), gsonProvider.get());
    }

    public static RefreshTokenInterceptorFactory create(Provider<EnvironmentConfig> environmentConfigProvider, Provider<BabyLog> babyLogProvider, Provider<Gson> gsonProvider) {
        return new RefreshTokenInterceptorFactory(environmentConfigProvider, babyLogProvider, gsonProvider);
    }
}
