/*
 * Assembles a Retrofit from a supplied OkHttpClient and GsonConverterFactory. get() pulls both
 * from their providers, and the static method sets the client, adds the converter and an RxJava 2
 * call adapter, and builds.
 */
package com.belvevia.sdk.core.di;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Supplies the Retrofit that the hand-written core component asks for. */
public final class ProvideDownloadRetrofitFactory implements Factory<Retrofit> {
    /**
     * Whichever client this provider yields carries every header, timeout and interceptor these
     * calls will use.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    public ProvideDownloadRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        return provideDownloadRetrofit(okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
    }

    public static ProvideDownloadRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        return new ProvideDownloadRetrofitFactory(okHttpClientProvider, gsonConverterFactoryProvider);
    }

    public static Retrofit provideDownloadRetrofit(OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
        // Downloads name their whole address (@Url); the base address is only Retrofit's required default.
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
