/*
 * Implements the domain PaymentGateway on top of the Retrofit PaymentService. Besides the service,
 * it holds three mappers: one for appointments in payments, one for payment responses and one for
 * subscription payments. All are fixed at construction in final fields.
 */
package com.belvevia.gatewaymodule.payment.pay;

import com.belvevia.domainmodule.payment.pay.PaymentGateway;
import com.belvevia.gatewaymodule.payment.pay.mapper.PaymentAppointmentMapper;
import com.belvevia.gatewaymodule.payment.pay.mapper.PaymentResponseMapper;
import com.belvevia.gatewaymodule.subscriptions.model.mapper.SubscriptionPaymentMapper;

/** Retrofit payment gateway. */
public class RetrofitPaymentGateway implements PaymentGateway {
    private final PaymentService paymentService;
    private final PaymentAppointmentMapper paymentAppointmentMapper;
    private final PaymentResponseMapper paymentResponseMapper;
    private final SubscriptionPaymentMapper subscriptionPaymentMapper;

    /**
     * Parameters are stored in declaration order without validation, so a null argument is not
     * caught here.
     */
    public RetrofitPaymentGateway(PaymentService paymentService, PaymentAppointmentMapper paymentAppointmentMapper, PaymentResponseMapper paymentResponseMapper, SubscriptionPaymentMapper subscriptionPaymentMapper) {
        this.paymentService = paymentService;
        this.paymentAppointmentMapper = paymentAppointmentMapper;
        this.paymentResponseMapper = paymentResponseMapper;
        this.subscriptionPaymentMapper = subscriptionPaymentMapper;
    }
}
