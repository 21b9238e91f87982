package com.belvevia.sdk.healthrecords.domain.triage.model

/** The advice of a triage outcome. */
data class Decision(
    val title: String,
    val explanation: String,
    val disclaimer: String,
    val icon: Icon,
    val callToAction: CallToAction
) {
    enum class Icon { SELF_CARE, PHARMACY, GP, URGENT_CARE, EMERGENCY }
}
