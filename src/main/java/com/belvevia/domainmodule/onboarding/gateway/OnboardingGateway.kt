package com.belvevia.domainmodule.onboarding.gateway

import com.belvevia.domainmodule.patients.model.Patient
import io.reactivex.Single

/** Signs a patient in to the SDK's servers. */
interface OnboardingGateway {
    fun login(request: LoginGatewayRequest): Single<Patient>
}
