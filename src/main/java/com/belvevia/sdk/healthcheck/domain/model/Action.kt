package com.belvevia.sdk.healthcheck.domain.model

/** Something the patient can do to improve a category or a condition. */
data class Action(
    val key: String,
    val summary: String,
    val type: Type,
    val description: String,
    val suggestedAsset: String?
) {
    enum class Type { LIFESTYLE, CONSULTATION, TEST }
}
