package com.belvevia.sdk.healthcheck.domain.model

/** A factor of the patient that makes a condition more or less likely. */
data class RiskInfluence(val name: String, val type: Type) {
    enum class Type { INCREASES_RISK, DECREASES_RISK }
}
