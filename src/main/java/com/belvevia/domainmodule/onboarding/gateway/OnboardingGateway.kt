package com.belvevia.domainmodule.onboarding.gateway

import com.belvevia.domainmodule.patients.model.Patient
import io.reactivex.Completable
import io.reactivex.Single

interface OnboardingGateway {
    fun login(request: LoginGatewayRequest): Single<Patient>

    /** Opens a session for the user a partner's JWT names; gives the patient's id. */
    fun loginAsPartner(request: PartnerLoginGatewayRequest): Single<String>

    /** Makes the patient a partner's JWT vouches for and opens their session; gives the patient's id. */
    fun registerAsPartner(request: PartnerRegistrationGatewayRequest): Single<String>

    /** Signs a patient up with email and password and opens their session. */
    fun register(request: RegistrationGatewayRequest): Single<Patient>

    /** Mails the patient a link to set a new password. */
    fun resetPassword(email: String): Completable
}

/** A patient signing up with email and password. */
data class RegistrationGatewayRequest(val email: String, val password: String, val firstName: String, val lastName: String)

/** A partner's JWT. */
data class PartnerLoginGatewayRequest(val jwtToken: String)

/** A partner's JWT with the details a new patient needs. */
data class PartnerRegistrationGatewayRequest(
    val jwtToken: String,
    val firstName: String?,
    val lastName: String?,
    val regionId: String?,
    val gender: String?,
    val dateOfBirth: String?,
    val phoneNumber: String?,
    val phoneCountryCode: String?
)
