/*
 * Builds a SignUpErrorMapper around whatever ApiErrorParser its provider returns, calling that
 * provider anew on every get(). Each call therefore makes a fresh mapper. create is a static
 * shorthand for the constructor, and RetrofitOnboardingGatewayFactory takes a provider of this
 * type.
 */
package com.belvevia.gatewaymodule.onboarding;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the SignUpErrorMapper that the hand-written core component asks for. */
public final class SignUpErrorMapperFactory implements Factory<SignUpErrorMapper> {
    private final Provider<ApiErrorParser> apiErrorParserProvider;

    public SignUpErrorMapperFactory(Provider<ApiErrorParser> apiErrorParserProvider) {
        this.apiErrorParserProvider = apiErrorParserProvider;
    }

    @Override
    public SignUpErrorMapper get() {
        return new SignUpErrorMapper(apiErrorParserProvider.get());
    }

    public static SignUpErrorMapperFactory create(Provider<ApiErrorParser> apiErrorParserProvider) {
        return new SignUpErrorMapperFactory(apiErrorParserProvider);
    }
}
