/*
 * Keeps the ApiErrorParser it is built with; the registration and validation error mappers hold
 * the same parser type.
 */
package com.belvevia.gatewaymodule.nhsgp.onboarding.eligibility.model.mapper;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Eligibility error mapper. */
public class EligibilityErrorMapper {
    private final ApiErrorParser apiErrorParser;

    public EligibilityErrorMapper(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
