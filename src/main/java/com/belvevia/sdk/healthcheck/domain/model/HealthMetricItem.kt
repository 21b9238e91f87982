/*
 * A metric value with its rating bands; a null value leaves it unrated.
 */
package com.belvevia.sdk.healthcheck.domain.model

data class HealthMetricItem(
    val name: String,
    val conditionId: String?,
    val ranges: List<Range>,
    val value: Double?,
    val valueDescription: String?,
    val unit: String?
)
