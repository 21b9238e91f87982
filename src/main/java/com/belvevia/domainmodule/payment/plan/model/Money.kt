/*
 * Pairs a decimal amount with its display string, serializable so both travel as one value.
 */
package com.belvevia.domainmodule.payment.plan.model

import java.io.Serializable
import java.math.BigDecimal

data class Money(val amount: BigDecimal, val formattedAmount: String) : Serializable {

    /**
     * Doubles are rounded half-up to two places, so 2.345 becomes 2.35; the BigDecimal constructor
     * keeps the given scale.
     */
    constructor(amount: Double, formattedAmount: String) : this(BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP), formattedAmount)

    companion object {

        @JvmStatic
        @Deprecated("Use constructor", replaceWith = ReplaceWith("Money(amount, formattedAmount)"))
        fun create(amount: Double, formattedAmount: String) = Money(amount, formattedAmount)
    }
}
