package com.belvevia.gatewaymodule.payment.card.mapper;

/** Payment card mapper. */
public class PaymentCardMapper {
    public PaymentCardMapper() {
    }
}
