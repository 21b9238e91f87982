/*
 * A health category as the server returns it, with optional history, actions and metrics.
 */
package com.belvevia.sdk.healthcheck.domain.model

data class HealthCategory(
    val id: HealthCategoryId,
    val name: String,
    val type: HealthCategoryType,
    val description: String,
    val overview: String,
    val flowId: String,
    val flowDurationMinutes: Int,
    val dataAvailability: HealthCategoryDataAvailability,
    val status: HealthCategoryStatus,
    val medicalHistory: List<String>?,
    val actions: List<Action>?,
    val healthMetrics: HealthMetrics?
) {
    /**
     * Either group may be null; the summary use case reads only diseaseRisk.
     */
    data class HealthMetrics(val diseaseRisk: HealthMetric?, val selfAssess: HealthMetric?)

    /**
     * Items feed the summary's disease-risk counts, rated by their ranges.
     */
    data class HealthMetric(val description: String?, val calculationDateTime: String?, val items: List<HealthMetricItem>)
}
