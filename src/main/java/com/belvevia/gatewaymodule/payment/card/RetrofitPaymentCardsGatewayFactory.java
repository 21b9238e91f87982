/*
 * Static helper that builds a RetrofitPaymentCardsGateway, passing its four arguments straight
 * through in the same order.
 */
package com.belvevia.gatewaymodule.payment.card;

import com.belvevia.domainmodule.payment.card.PaymentCardsGateway;
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapper;

/** Builds the PaymentCardsGateway the core component asks for. */
public final class RetrofitPaymentCardsGatewayFactory {
    /**
     * A private constructor keeps the class from being instantiated, so callers reach it solely
     * through the static method.
     */
    private RetrofitPaymentCardsGatewayFactory() {
    }

    public static RetrofitPaymentCardsGateway newRetrofitPaymentCardsGateway(PaymentCardsService paymentCardsService, PaymentCardMapper paymentCardMapper, AddCardErrorMapper addCardErrorMapper, DeleteCardResponseErrorMapper deleteCardResponseErrorMapper) {
        return new RetrofitPaymentCardsGateway(paymentCardsService, paymentCardMapper, addCardErrorMapper, deleteCardResponseErrorMapper);
    }
}
