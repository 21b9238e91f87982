package com.belvevia.sdk.healthcheck.domain.model

/** A band of a metric's values and how the band is rated; min or max is null where the band is open. */
data class Range(val min: Double?, val max: Double?, val status: RangeStatus?)
