package com.belvevia.gatewaymodule.payment.card;

/** Retrofit service of the payment cards endpoints. */
public interface PaymentCardsService {
}
