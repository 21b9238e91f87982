/*
 * Builds LoginErrorMapper instances for the dependency graph from a provided ApiErrorParser.
 */
package com.belvevia.gatewaymodule.onboarding;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the LoginErrorMapper that the hand-written core component asks for. */
public final class LoginErrorMapperFactory implements Factory<LoginErrorMapper> {
    private final Provider<ApiErrorParser> apiErrorParserProvider;

    public LoginErrorMapperFactory(Provider<ApiErrorParser> apiErrorParserProvider) {
        this.apiErrorParserProvider = apiErrorParserProvider;
    }

    @Override
    public LoginErrorMapper get() {
        // Each call makes a fresh mapper with a parser taken from the provider, and
        // LoginErrorMapper builds its own response mapper around that parser.
        return new LoginErrorMapper(apiErrorParserProvider.get());
    }

    /**
     * Static shorthand for the constructor.
     */
    public static LoginErrorMapperFactory create(Provider<ApiErrorParser> apiErrorParserProvider) {
        return new LoginErrorMapperFactory(apiErrorParserProvider);
    }
}
