/*
 * Keeps the ApiErrorParser passed in, in a final field set once at construction.
 */
package com.belvevia.gatewaymodule.payment.card;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Add card error mapper. */
public class AddCardErrorMapper {
    private final ApiErrorParser apiErrorParser;

    public AddCardErrorMapper(ApiErrorParser apiErrorParser) {
        this.apiErrorParser = apiErrorParser;
    }
}
