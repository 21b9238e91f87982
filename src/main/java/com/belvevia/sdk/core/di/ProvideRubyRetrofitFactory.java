/*
 * Assembles the Retrofit used for the Ruby server. The base URL comes from the environment config,
 * requests go through the injected OkHttp client, bodies are converted by the injected Gson
 * converter, and service methods may return RxJava 2 types. Each get() resolves all three
 * providers and builds a new Retrofit, so whether one instance is shared is left to the component.
 */
package com.belvevia.sdk.core.di;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.belvevia.sdk.core.EnvironmentConfig;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Supplies the Retrofit that the hand-written core component asks for. */
public final class ProvideRubyRetrofitFactory implements Factory<Retrofit> {
    /**
     * Held as providers so the client, config and converter are read only when get() builds a
     * Retrofit.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<EnvironmentConfig> environmentConfigProvider;
    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    public ProvideRubyRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<EnvironmentConfig> environmentConfigProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.environmentConfigProvider = environmentConfigProvider;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        return provideRubyRetrofit(okHttpClientProvider.get(), environmentConfigProvider.get(), gsonConverterFactoryProvider.get());
    }

    public static ProvideRubyRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<EnvironmentConfig> environmentConfigProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        return new ProvideRubyRetrofitFactory(okHttpClientProvider, environmentConfigProvider, gsonConverterFactoryProvider);
    }

    public static Retrofit provideRubyRetrofit(OkHttpClient okHttpClient, EnvironmentConfig environmentConfig, GsonConverterFactory gsonConverterFactory) {
        // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or one whose path
        // does not end in a slash, so getRubyServerUrl must return such a URL or building fails
        // here.
        return new Retrofit.Builder()
                .baseUrl(environmentConfig.getRubyServerUrl())
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
