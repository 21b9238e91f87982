package com.belvevia.domainmodule.addresses.model

/** A postal address of the patient. */
data class Address(
    val id: String?,
    val firstLine: String,
    val secondLine: String?,
    val town: String?,
    val postcode: String,
    val countryCode: String?
)

/** The addresses found for a postcode. */
data class AddressSuggestionsGatewayResult(val postcode: String, val addresses: List<Address>)

/** A state (or county) of a country. */
data class State(val code: String, val name: String)
