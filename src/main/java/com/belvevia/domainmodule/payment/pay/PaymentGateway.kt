package com.belvevia.domainmodule.payment.pay

/** Payments for services. */
interface PaymentGateway
