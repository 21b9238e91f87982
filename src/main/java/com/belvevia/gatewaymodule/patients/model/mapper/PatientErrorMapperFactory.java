/*
 * Builds a PatientErrorMapper around whatever ApiErrorParser its provider returns, calling that
 * provider anew on every get(), so each call makes a new mapper. create is a static shorthand for
 * the constructor.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the PatientErrorMapper that the hand-written core component asks for. */
public final class PatientErrorMapperFactory implements Factory<PatientErrorMapper> {
    private final Provider<ApiErrorParser> apiErrorParserProvider;

    public PatientErrorMapperFactory(Provider<ApiErrorParser> apiErrorParserProvider) {
        this.apiErrorParserProvider = apiErrorParserProvider;
    }

    @Override
    public PatientErrorMapper get() {
        return new PatientErrorMapper(apiErrorParserProvider.get());
    }

    public static PatientErrorMapperFactory create(Provider<ApiErrorParser> apiErrorParserProvider) {
        return new PatientErrorMapperFactory(apiErrorParserProvider);
    }
}
