package com.belvevia.gatewaymodule.payment.card;

import com.belvevia.domainmodule.payment.card.PaymentCardsGateway;
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapper;

/** Builds the PaymentCardsGateway the core component asks for. */
public final class RetrofitPaymentCardsGatewayFactory {
    private RetrofitPaymentCardsGatewayFactory() {
    }

    public static RetrofitPaymentCardsGateway newRetrofitPaymentCardsGateway(PaymentCardsService paymentCardsService0, PaymentCardMapper paymentCardMapper1, AddCardErrorMapper addCardErrorMapper2, DeleteCardResponseErrorMapper deleteCardResponseErrorMapper3) {
        return new RetrofitPaymentCardsGateway(paymentCardsService0, paymentCardMapper1, addCardErrorMapper2, deleteCardResponseErrorMapper3);
    }
}
