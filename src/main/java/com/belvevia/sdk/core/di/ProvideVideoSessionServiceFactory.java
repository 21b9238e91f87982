/*
 * Builds the VideoSessionService client from a Retrofit. Nothing is resolved until get(), which
 * reads the provider each time and defers to the static method, callable directly with a Retrofit
 * in hand.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.video.VideoSessionService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the VideoSessionService: the Retrofit service over the Retrofit it is given. */
public final class ProvideVideoSessionServiceFactory implements Factory<VideoSessionService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideVideoSessionServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public VideoSessionService get() {
        return provideVideoSessionService(retrofitProvider.get());
    }

    public static ProvideVideoSessionServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideVideoSessionServiceFactory(retrofitProvider);
    }

    public static VideoSessionService provideVideoSessionService(Retrofit retrofit) {
        // Each call makes a new proxy, so two injections share a client only if the component
        // keeps one.
        return retrofit.create(VideoSessionService.class);
    }
}
