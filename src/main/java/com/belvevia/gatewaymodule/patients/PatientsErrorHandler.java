/*
 * Keeps the ApiErrorParser passed to its constructor; RetrofitPatientsGatewayFactory hands one of
 * these to each patients gateway.
 */
package com.belvevia.gatewaymodule.patients;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Patients error handler. */
public class PatientsErrorHandler {
    private final ApiErrorParser apiErrorParser;

    public PatientsErrorHandler(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
