/*
 * Keeps the ApiErrorParser given at construction; RetrofitPatientsGatewayFactory passes one of
 * these to every patients gateway it builds.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Patient error mapper. */
public class PatientErrorMapper {
    private final ApiErrorParser apiErrorParser;

    public PatientErrorMapper(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
