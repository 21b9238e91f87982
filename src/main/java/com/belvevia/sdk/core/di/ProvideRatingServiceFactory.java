/*
 * Turns a Retrofit into the RatingService client through retrofit.create, which returns a proxy
 * that issues the interface's annotated HTTP calls. get() reads its Retrofit provider each time
 * and passes the result to the static method, which the component can also call directly with a
 * Retrofit it already holds.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.rating.RatingService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the RatingService: the Retrofit service over the Retrofit it is given. */
public final class ProvideRatingServiceFactory implements Factory<RatingService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideRatingServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RatingService get() {
        return provideRatingService(retrofitProvider.get());
    }

    public static ProvideRatingServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideRatingServiceFactory(retrofitProvider);
    }

    public static RatingService provideRatingService(Retrofit retrofit) {
        return retrofit.create(RatingService.class);
    }
}
