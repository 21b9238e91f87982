/*
 * Keeps the ApiErrorParser it is constructed with in a final field, fixed for the mapper's
 * lifetime.
 */
package com.belvevia.gatewaymodule.session.model.mappers;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Session error mapper. */
public class SessionErrorMapper {
    private final ApiErrorParser apiErrorParser;

    public SessionErrorMapper(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
