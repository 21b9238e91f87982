package com.belvevia.gatewaymodule.payment.pay;

/** Retrofit service of the payment endpoints. */
public interface PaymentService {
}
