package com.belvevia.gatewaymodule.payment.card;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;

/** Builds the AddCardErrorMapper the core component asks for. */
public final class AddCardErrorMapperFactory {
    private AddCardErrorMapperFactory() {
    }

    public static AddCardErrorMapper newAddCardErrorMapper(ApiErrorParser apiErrorParser) {
        return new AddCardErrorMapper(apiErrorParser);
    }
}
