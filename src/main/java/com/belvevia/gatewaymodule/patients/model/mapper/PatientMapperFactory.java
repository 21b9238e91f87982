/*
 * Builds a new PatientMapper on each get() from whatever DateUtils its provider returns at that
 * moment. The mapper copies id, email, regionId and isUserQueued from a PatientModel into a domain
 * Patient.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the PatientMapper that the hand-written core component asks for. */
public final class PatientMapperFactory implements Factory<PatientMapper> {
    private final Provider<DateUtils> dateUtilsProvider;

    public PatientMapperFactory(Provider<DateUtils> dateUtilsProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
    }

    @Override
    public PatientMapper get() {
        return new PatientMapper(dateUtilsProvider.get());
    }

    public static PatientMapperFactory create(Provider<DateUtils> dateUtilsProvider) {
        return new PatientMapperFactory(dateUtilsProvider);
    }
}
