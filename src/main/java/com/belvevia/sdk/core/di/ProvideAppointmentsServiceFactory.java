/*
 * Supplies the AppointmentsService over whatever Retrofit the component binds. The Retrofit
 * provider is stored at construction and read only in get(), and the static method holds the
 * actual work so it can be called directly.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.appointments.AppointmentsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the AppointmentsService: the Retrofit service over the Retrofit it is given. */
public final class ProvideAppointmentsServiceFactory implements Factory<AppointmentsService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideAppointmentsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AppointmentsService get() {
        return provideAppointmentsService(retrofitProvider.get());
    }

    public static ProvideAppointmentsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideAppointmentsServiceFactory(retrofitProvider);
    }

    public static AppointmentsService provideAppointmentsService(Retrofit retrofit) {
        // Retrofit.create returns a proxy that implements the interface's annotated methods. It
        // uses this Retrofit's base URL, client, converters and call adapters.
        return retrofit.create(AppointmentsService.class);
    }
}
