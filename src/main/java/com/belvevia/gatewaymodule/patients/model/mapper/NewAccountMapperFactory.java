/*
 * Builds a NewAccountMapper from a GenderToNetworkMapper provider and a DateUtils provider, asking
 * both anew on every get(), so each call yields a new mapper.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NewAccountMapper that the hand-written core component asks for. */
public final class NewAccountMapperFactory implements Factory<NewAccountMapper> {
    private final Provider<GenderToNetworkMapper> genderToNetworkMapperProvider;
    private final Provider<DateUtils> dateUtilsProvider;

    public NewAccountMapperFactory(Provider<GenderToNetworkMapper> genderToNetworkMapperProvider, Provider<DateUtils> dateUtilsProvider) {
        this.genderToNetworkMapperProvider = genderToNetworkMapperProvider;
        this.dateUtilsProvider = dateUtilsProvider;
    }

    @Override
    public NewAccountMapper get() {
        // Providers run left to right, GenderToNetworkMapper first; if it throws, DateUtils is not
        // asked. With GenderToNetworkMapperFactory behind the first provider, each mapper gets its
        // own GenderToNetworkMapper.
        return new NewAccountMapper(genderToNetworkMapperProvider.get(), dateUtilsProvider.get());
    }

    public static NewAccountMapperFactory create(Provider<GenderToNetworkMapper> genderToNetworkMapperProvider, Provider<DateUtils> dateUtilsProvider) {
        return new NewAccountMapperFactory(genderToNetworkMapperProvider, dateUtilsProvider);
    }
}
