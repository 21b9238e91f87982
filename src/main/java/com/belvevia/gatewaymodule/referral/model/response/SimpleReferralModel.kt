package com.belvevia.gatewaymodule.referral.model.response

/** A referral as an appointment response lists it. */
data class SimpleReferralModel(val id: String)
