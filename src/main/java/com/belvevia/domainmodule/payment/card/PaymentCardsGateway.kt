package com.belvevia.domainmodule.payment.card

/** The patient's payment cards. */
interface PaymentCardsGateway
