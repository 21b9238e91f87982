package com.belvevia.sdk.auth.usecase.loginaspartner

import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway
import com.belvevia.domainmodule.onboarding.gateway.PartnerLoginGatewayRequest

/** A JWT login request as the onboarding gateway takes it. */
class PartnerLoginRequestMapper(private val onboardingGateway: OnboardingGateway) {
    fun map(request: LoginWithJwtRequest) = PartnerLoginGatewayRequest(request.jwtToken)
}

/** Opens the session of a partner login through the onboarding gateway; gives the patient's id. */
class PartnerLoginSessionMapper(private val onboardingGateway: OnboardingGateway) {
    fun open(request: PartnerLoginGatewayRequest) = onboardingGateway.loginAsPartner(request)
}
