package com.belvevia.domainmodule.onboarding.model.exception

/** A field of a registration with a partner's JWT that the servers refused or miss. */
enum class JwtRegistrationField {
    FIRST_NAME,
    LAST_NAME,
    PHONE_NUMBER,
    PHONE_COUNTRY_CODE
}

/** Registration fields the servers refused as invalid. */
class JwtRegistrationInvalidFieldsException(val fields: List<JwtRegistrationField>) : RuntimeException(fields.toString())

/** Registration fields the servers need and did not get. */
class JwtRegistrationMissingFieldsException(val fields: List<JwtRegistrationField>) : RuntimeException(fields.toString())
