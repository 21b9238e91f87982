/*
 * Dagger Factory for UpdatePatientErrorMapper: create stores the parser provider, and each get
 * call pulls one parser from it and wraps it in a new mapper, with no caching between calls.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the UpdatePatientErrorMapper that the hand-written core component asks for. */
public final class UpdatePatientErrorMapperFactory implements Factory<UpdatePatientErrorMapper> {
    private final Provider<ApiErrorParser> apiErrorParserProvider;

    public UpdatePatientErrorMapperFactory(Provider<ApiErrorParser> apiErrorParserProvider) {
        this.apiErrorParserProvider = apiErrorParserProvider;
    }

    @Override
    public UpdatePatientErrorMapper get() {
        // Builds a fresh mapper on every call; the parser it receives is whatever the provider
        // returns at that moment.
        return new UpdatePatientErrorMapper(apiErrorParserProvider.get());
    }

    public static UpdatePatientErrorMapperFactory create(Provider<ApiErrorParser> apiErrorParserProvider) {
        return new UpdatePatientErrorMapperFactory(apiErrorParserProvider);
    }
}
