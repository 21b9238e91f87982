package com.belvevia.sdk.healthcheck.domain.model

data class Condition(
    val id: String,
    val name: String,
    val risk: Risk?,
    val riskInfluences: List<RiskInfluence>,
    val description: String,
    val overview: String,
    val actions: Actions?
) {
    data class Risk(val value: Double?, val range: String?, val description: String?)

    /** The metric that the actions work on, its goal and its bands, with the actions themselves. */
    data class Actions(
        val description: String?,
        val value: Double?,
        val unit: String?,
        val goal: String?,
        val ranges: List<Range>,
        val actions: List<Action>
    )
}
