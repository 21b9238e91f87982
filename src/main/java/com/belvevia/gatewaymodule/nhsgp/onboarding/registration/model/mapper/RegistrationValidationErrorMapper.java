/*
 * Stores the ApiErrorParser given at construction; it is a type separate from
 * RegistrationErrorMapper, though both hold the same parser type.
 */
package com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Registration validation error mapper. */
public class RegistrationValidationErrorMapper {
    private final ApiErrorParser apiErrorParser;

    public RegistrationValidationErrorMapper(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
