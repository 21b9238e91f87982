package com.belvevia.gatewaymodule.nhsgp.onboarding;

/** Retrofit service of the nhs gp onboarding endpoints. */
public interface NhsGpOnboardingService {
}
