/*
 * Implements the domain PaymentCardsGateway over the Retrofit PaymentCardsService. It holds a card
 * mapper plus separate error mappers for adding cards and for deleting cards. All four
 * collaborators are supplied by the constructor and held in final fields.
 */
package com.belvevia.gatewaymodule.payment.card;

import com.belvevia.domainmodule.payment.card.PaymentCardsGateway;
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapper;

/** Retrofit payment cards gateway. */
public class RetrofitPaymentCardsGateway implements PaymentCardsGateway {
    private final PaymentCardsService paymentCardsService;
    private final PaymentCardMapper paymentCardMapper;
    private final AddCardErrorMapper addCardErrorMapper;
    private final DeleteCardResponseErrorMapper deleteCardResponseErrorMapper;

    /**
     * No argument is null-checked; each is stored as given.
     */
    public RetrofitPaymentCardsGateway(PaymentCardsService paymentCardsService, PaymentCardMapper paymentCardMapper, AddCardErrorMapper addCardErrorMapper, DeleteCardResponseErrorMapper deleteCardResponseErrorMapper) {
        this.paymentCardsService = paymentCardsService;
        this.paymentCardMapper = paymentCardMapper;
        this.addCardErrorMapper = addCardErrorMapper;
        this.deleteCardResponseErrorMapper = deleteCardResponseErrorMapper;
    }
}
