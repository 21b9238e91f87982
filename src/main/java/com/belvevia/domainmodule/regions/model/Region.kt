package com.belvevia.domainmodule.regions.model

/** A region the service runs in, with the currency it charges in. */
data class Region(
    val id: String,
    val currency: Currency
) {
    data class Currency(val isoCode: String)
}
