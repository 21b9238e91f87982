/*
 * Holds a PatientSubscriptionMapper received once through the constructor and kept in a final
 * field for the life of the instance.
 */
package com.belvevia.gatewaymodule.onboarding;

import com.belvevia.gatewaymodule.patients.model.mapper.PatientSubscriptionMapper;

/** Onboarding patient mapper. */
public class OnboardingPatientMapper {
    private final PatientSubscriptionMapper patientSubscriptionMapper;

    public OnboardingPatientMapper(PatientSubscriptionMapper patientSubscriptionMapper) {
        this.patientSubscriptionMapper = patientSubscriptionMapper;
    }
}
