/*
 * Builds a NetworkToGenderMapper around the GenderToNetworkMapper its provider returns, calling
 * that provider anew on each get(). Each call yields a new mapper. create is a static shorthand
 * for the constructor.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NetworkToGenderMapper that the hand-written core component asks for. */
public final class NetworkToGenderMapperFactory implements Factory<NetworkToGenderMapper> {
    private final Provider<GenderToNetworkMapper> genderToNetworkMapperProvider;

    public NetworkToGenderMapperFactory(Provider<GenderToNetworkMapper> genderToNetworkMapperProvider) {
        this.genderToNetworkMapperProvider = genderToNetworkMapperProvider;
    }

    @Override
    public NetworkToGenderMapper get() {
        // With GenderToNetworkMapperFactory as the provider, every NetworkToGenderMapper gets a
        // new GenderToNetworkMapper of its own.
        return new NetworkToGenderMapper(genderToNetworkMapperProvider.get());
    }

    public static NetworkToGenderMapperFactory create(Provider<GenderToNetworkMapper> genderToNetworkMapperProvider) {
        return new NetworkToGenderMapperFactory(genderToNetworkMapperProvider);
    }
}
