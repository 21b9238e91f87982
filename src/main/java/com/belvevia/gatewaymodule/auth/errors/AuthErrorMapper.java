/*
 * Keeps the API error parser it is given; BookAppointmentErrorMapper holds the same parser type.
 */
package com.belvevia.gatewaymodule.auth.errors;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Auth error mapper. */
public class AuthErrorMapper {
    private final ApiErrorParser apiErrorParser;

    public AuthErrorMapper(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
