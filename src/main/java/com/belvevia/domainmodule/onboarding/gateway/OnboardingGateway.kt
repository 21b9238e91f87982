package com.belvevia.domainmodule.onboarding.gateway

import com.belvevia.domainmodule.patients.model.Patient
import io.reactivex.Single

interface OnboardingGateway {
    fun login(request: LoginGatewayRequest): Single<Patient>

    /** Opens a session for the user a partner's JWT names; gives the patient's id. */
    fun loginAsPartner(request: PartnerLoginGatewayRequest): Single<String>

    /** Makes the patient a partner's JWT vouches for and opens their session; gives the patient's id. */
    fun registerAsPartner(request: PartnerRegistrationGatewayRequest): Single<String>
}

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
