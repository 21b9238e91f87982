/*
 * Builds a NewPatientMapper from a GenderToNetworkMapper provider and a DateUtils provider, asking
 * both on every get(), so each call returns a new mapper.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NewPatientMapper that the hand-written core component asks for. */
public final class NewPatientMapperFactory implements Factory<NewPatientMapper> {
    private final Provider<GenderToNetworkMapper> genderToNetworkMapperProvider;
    private final Provider<DateUtils> dateUtilsProvider;

    public NewPatientMapperFactory(Provider<GenderToNetworkMapper> genderToNetworkMapperProvider, Provider<DateUtils> dateUtilsProvider) {
        this.genderToNetworkMapperProvider = genderToNetworkMapperProvider;
        this.dateUtilsProvider = dateUtilsProvider;
    }

    @Override
    public NewPatientMapper get() {
        // The arguments are evaluated left to right, so a throwing GenderToNetworkMapper provider
        // stops the call before DateUtils is asked. create mirrors the constructor's parameter
        // order.
        return new NewPatientMapper(genderToNetworkMapperProvider.get(), dateUtilsProvider.get());
    }

    public static NewPatientMapperFactory create(Provider<GenderToNetworkMapper> genderToNetworkMapperProvider, Provider<DateUtils> dateUtilsProvider) {
        return new NewPatientMapperFactory(genderToNetworkMapperProvider, dateUtilsProvider);
    }
}
