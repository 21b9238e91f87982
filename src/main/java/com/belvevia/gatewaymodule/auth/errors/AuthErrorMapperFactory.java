/*
 * Builds AuthErrorMapper instances for the hand-written core component. The ApiErrorParser is
 * taken from a provider only when get is called.
 */
package com.belvevia.gatewaymodule.auth.errors;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the AuthErrorMapper that the hand-written core component asks for. */
public final class AuthErrorMapperFactory implements Factory<AuthErrorMapper> {
    private final Provider<ApiErrorParser> apiErrorParserProvider;

    public AuthErrorMapperFactory(Provider<ApiErrorParser> apiErrorParserProvider) {
        this.apiErrorParserProvider = apiErrorParserProvider;
    }

    @Override
    public AuthErrorMapper get() {
        // Each call builds a new mapper with whatever parser the provider returns at that moment;
        // no mapper is cached.
        return new AuthErrorMapper(apiErrorParserProvider.get());
    }

    /**
     * Wraps the provider without calling it, so creating the factory builds no parser.
     */
    public static AuthErrorMapperFactory create(Provider<ApiErrorParser> apiErrorParserProvider) {
        return new AuthErrorMapperFactory(apiErrorParserProvider);
    }
}
