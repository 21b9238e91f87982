/*
 * Rating of a category; the summary counts categories per value.
 */
package com.belvevia.sdk.healthcheck.domain.model

enum class HealthCategoryStatus { UNKNOWN, OK, MODERATE, ALERT, CRITICAL, PREVIOUSLY_DIAGNOSED, CURRENTLY_DIAGNOSED }
