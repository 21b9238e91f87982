/*
 * Keeps the given ApiErrorParser in a final field for the lifetime of the instance.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Update patient error mapper. */
public class UpdatePatientErrorMapper {
    private final ApiErrorParser apiErrorParser;

    public UpdatePatientErrorMapper(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
