/*
 * Builds a new ApiErrorParser on every get() call from the Retrofit instance and logger its
 * providers return at that moment. The parser decodes the bodies of refused requests through that
 * Retrofit's response converter and logs those it cannot read. The Retrofit supplied here
 * therefore decides how error bodies are decoded.
 */
package com.belvevia.gatewaymodule.utils;

import com.belvevia.domainmodule.logging.BabyLog;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the ApiErrorParser that the hand-written core component asks for. */
public final class ApiErrorParserFactory implements Factory<ApiErrorParser> {
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<BabyLog> babyLogProvider;

    public ApiErrorParserFactory(Provider<Retrofit> retrofitProvider, Provider<BabyLog> babyLogProvider) {
        this.retrofitProvider = retrofitProvider;
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public ApiErrorParser get() {
        return new ApiErrorParser(retrofitProvider.get(), babyLogProvider.get());
    }

    public static ApiErrorParserFactory create(Provider<Retrofit> retrofitProvider, Provider<BabyLog> babyLogProvider) {
        return new ApiErrorParserFactory(retrofitProvider, babyLogProvider);
    }
}
