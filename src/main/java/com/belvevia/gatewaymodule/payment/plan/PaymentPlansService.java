package com.belvevia.gatewaymodule.payment.plan;

/** Retrofit service of the payment plans endpoints. */
public interface PaymentPlansService {
}
