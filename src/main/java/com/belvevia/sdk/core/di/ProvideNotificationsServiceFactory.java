/*
 * Creates the NotificationsService the graph injects, by letting a provided Retrofit implement the
 * interface. get() resolves the Retrofit and hands it to the static method; create() only wraps
 * the constructor.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.notifications.network.NotificationsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the NotificationsService: the Retrofit service over the Retrofit it is given. */
public final class ProvideNotificationsServiceFactory implements Factory<NotificationsService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideNotificationsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public NotificationsService get() {
        return provideNotificationsService(retrofitProvider.get());
    }

    public static ProvideNotificationsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideNotificationsServiceFactory(retrofitProvider);
    }

    public static NotificationsService provideNotificationsService(Retrofit retrofit) {
        // No request is sent by this call; it only builds the proxy over the given Retrofit.
        return retrofit.create(NotificationsService.class);
    }
}
