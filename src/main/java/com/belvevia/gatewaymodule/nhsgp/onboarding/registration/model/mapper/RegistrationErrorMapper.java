/*
 * Stores the ApiErrorParser passed in, as EligibilityErrorMapper and
 * RegistrationValidationErrorMapper also do.
 */
package com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Registration error mapper. */
public class RegistrationErrorMapper {
    private final ApiErrorParser apiErrorParser;

    public RegistrationErrorMapper(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
