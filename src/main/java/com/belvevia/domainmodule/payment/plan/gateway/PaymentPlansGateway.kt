package com.belvevia.domainmodule.payment.plan.gateway

/** Payment plans offered for appointments. */
interface PaymentPlansGateway
