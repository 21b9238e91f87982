package com.belvevia.domainmodule.subscriptions.model

import com.belvevia.domainmodule.payment.plan.model.Money

/** What a valid promo code gives. */
data class PromoCodeInfo(val code: String, val description: String?)

/** A promotion redeemed on the patient's account. */
data class Promotion(val id: String, val name: String?, val price: Money?)

/** A subscription of the patient to a plan. */
data class Subscription(val id: String, val planId: String?, val state: String?)

/** A reason the patient may give for moving to a cheaper plan. */
data class DowngradeReason(val id: String, val text: String)

/** A new subscription of a patient to a plan. */
data class CreateSubscriptionGatewayRequest(val patientId: String, val planId: String, val creditCardId: String?)

/** A subscription to move to a cheaper plan, and why. */
data class DowngradeSubscriptionGatewayRequest(val patientId: String, val subscriptionId: String, val reasonId: String?)
