/*
 * Creates the MedicationsService that the rest of the graph injects, using a Retrofit from its
 * provider. get() and the static provideMedicationsService share one code path, so changing how
 * the service is built means changing only the static method.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.medications.network.MedicationsService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the MedicationsService: the Retrofit service over the Retrofit it is given. */
public final class ProvideMedicationsServiceFactory implements Factory<MedicationsService> {
    /**
     * Resolved on each get() call; the factory caches nothing.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ProvideMedicationsServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MedicationsService get() {
        return provideMedicationsService(retrofitProvider.get());
    }

    public static ProvideMedicationsServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideMedicationsServiceFactory(retrofitProvider);
    }

    public static MedicationsService provideMedicationsService(Retrofit retrofit) {
        return retrofit.create(MedicationsService.class);
    }
}
