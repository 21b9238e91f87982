package com.belvevia.domainmodule.promotion

import java.util.Date

/** A promo code to check before the patient signs up, with who would redeem it. */
data class GetPromoCodeInfoGatewayRequest(
    val promoCode: String,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val regionId: String?,
    val languageId: String?,
    val dateOfBirth: Date?
)

/** A promo code to redeem on a patient's account. */
data class ApplyPromoCodeGatewayRequest(val patientId: String, val promoCode: String)
