/*
 * Rating of a band; the summary counts disease-risk items per value.
 */
package com.belvevia.sdk.healthcheck.domain.model

enum class RangeStatus { LOW, MEDIUM, HIGH }
