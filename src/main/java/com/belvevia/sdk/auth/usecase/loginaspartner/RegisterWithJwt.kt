/*
 * Carries the fields of a JWT registration and the output callbacks its result is reported
 * through. The constructor is private, so a request can only be made through the Builder.
 */
package com.belvevia.sdk.auth.usecase.loginaspartner

import com.belvevia.domainmodule.onboarding.model.exception.JwtRegistrationField
import com.belvevia.domainmodule.patients.model.Gender
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.domainmodule.usecase.Request

/** A new patient a partner's JWT vouches for; dateOfBirth is in milliseconds since the epoch. */
class RegisterWithJwtRequest private constructor(
    val jwtToken: String?,
    val firstName: String?,
    val lastName: String?,
    val regionId: String?,
    val gender: Gender?,
    val dateOfBirth: Long?
) : Request {

    /**
     * Every field starts null and build() checks none of them, so an untouched builder gives a
     * request whose fields are all null.
     */
    class Builder {
        private var jwtToken: String? = null
        private var firstName: String? = null
        private var lastName: String? = null
        private var regionId: String? = null
        private var gender: Gender? = null
        private var dateOfBirth: Long? = null

        fun setJwtToken(jwtToken: String?) = apply { this.jwtToken = jwtToken }
        fun setFirstName(firstName: String?) = apply { this.firstName = firstName }
        fun setLastName(lastName: String?) = apply { this.lastName = lastName }
        fun setRegionId(regionId: String?) = apply { this.regionId = regionId }
        fun setGender(gender: Gender?) = apply { this.gender = gender }
        /**
         * Unlike the other setters, this one takes a non-null Long. Once a date of birth is set,
         * it cannot be reset to null on the same builder.
         */
        fun setDateOfBirth(dateOfBirth: Long) = apply { this.dateOfBirth = dateOfBirth }

        /**
         * Copies the current values. Later setter calls on this builder do not change requests
         * already built.
         */
        fun build() = RegisterWithJwtRequest(jwtToken, firstName, lastName, regionId, gender, dateOfBirth)
    }

    companion object {
        /**
         * Lets Java callers write RegisterWithJwtRequest.builder() without going through
         * Companion.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}

/** What comes of a registration with a partner's JWT. */
interface RegisterWithJwtOutput : OutputWithNetworkError {
    fun onRegistrationSuccess(userId: String)
    fun onInvalidCredentials()
    fun onInvalidFields(invalidFields: List<JwtRegistrationField>)
    fun onMissingFields(missingFields: List<JwtRegistrationField>)
}
