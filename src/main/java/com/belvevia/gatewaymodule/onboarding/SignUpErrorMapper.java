/*
 * Keeps the ApiErrorParser it is given; RetrofitOnboardingGatewayFactory passes one of these to
 * each gateway it builds.
 */
package com.belvevia.gatewaymodule.onboarding;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Sign up error mapper. */
public class SignUpErrorMapper {
    private final ApiErrorParser apiErrorParser;

    public SignUpErrorMapper(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
