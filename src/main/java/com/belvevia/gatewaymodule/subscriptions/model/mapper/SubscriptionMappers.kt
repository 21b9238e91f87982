/*
 * Copies the subscription and downgrade-reason wire models into domain objects field by field. The
 * payment and status mappers build the same Subscription from a SubscriptionModel and pass the
 * nullable plan id and state through unchanged. The payment mapper also holds the
 * PaymentCardMapper it takes at construction.
 */
package com.belvevia.gatewaymodule.subscriptions.model.mapper

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.subscriptions.model.DowngradeReason
import com.belvevia.domainmodule.subscriptions.model.Subscription
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapper
import com.belvevia.gatewaymodule.subscriptions.DowngradeReasonModel
import com.belvevia.gatewaymodule.subscriptions.SubscriptionModel

/** A subscription just paid for. */
class SubscriptionPaymentMapper(private val paymentCardMapper: PaymentCardMapper) : Mapper<SubscriptionModel, Subscription> {
    override fun map(from: SubscriptionModel) = Subscription(from.id, from.planId, from.state)
}

/** A reason to move to a cheaper plan. */
class SubscriptionPlanMapper : Mapper<DowngradeReasonModel, DowngradeReason> {
    /**
     * The id and text are copied unchanged.
     */
    override fun map(from: DowngradeReasonModel) = DowngradeReason(from.id, from.text)
}

/** A subscription with its state. */
class SubscriptionStatusMapper : Mapper<SubscriptionModel, Subscription> {
    override fun map(from: SubscriptionModel) = Subscription(from.id, from.planId, from.state)
}
