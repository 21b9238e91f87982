package com.belvevia.domainmodule.payment.card.model

/** The card pays for a subscription, so it cannot be deleted. */
class CardIsUsedForSubscriptionException : Exception()
