/*
 * Builds a PatientsErrorHandler around the ApiErrorParser its provider returns, calling that
 * provider anew on each get(), so every call yields a new handler. create is a static shorthand
 * for the constructor. RetrofitPatientsGatewayFactory takes a provider of this type.
 */
package com.belvevia.gatewaymodule.patients;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the PatientsErrorHandler that the hand-written core component asks for. */
public final class PatientsErrorHandlerFactory implements Factory<PatientsErrorHandler> {
    private final Provider<ApiErrorParser> apiErrorParserProvider;

    public PatientsErrorHandlerFactory(Provider<ApiErrorParser> apiErrorParserProvider) {
        this.apiErrorParserProvider = apiErrorParserProvider;
    }

    @Override
    public PatientsErrorHandler get() {
        return new PatientsErrorHandler(apiErrorParserProvider.get());
    }

    public static PatientsErrorHandlerFactory create(Provider<ApiErrorParser> apiErrorParserProvider) {
        return new PatientsErrorHandlerFactory(apiErrorParserProvider);
    }
}
