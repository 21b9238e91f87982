package com.belvevia.domainmodule.nhsgp.onboarding.gateway

/** Registration with a GP practice. */
interface NhsGpOnboardingGateway
