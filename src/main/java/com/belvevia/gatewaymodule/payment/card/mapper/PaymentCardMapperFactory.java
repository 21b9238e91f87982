package com.belvevia.gatewaymodule.payment.card.mapper;

import dagger.internal.Factory;

/** Supplies the PaymentCardMapper that the hand-written core component asks for. */
public final class PaymentCardMapperFactory implements Factory<PaymentCardMapper> {
    public PaymentCardMapperFactory() {
    }

    @Override
    public PaymentCardMapper get() {
        return new PaymentCardMapper();
    }

    public static PaymentCardMapperFactory create() {
        return new PaymentCardMapperFactory();
    }
}
