/*
 * Builds OnboardingPatientMapper instances for the dependency graph, each wrapping a
 * PatientSubscriptionMapper pulled from a provider.
 */
package com.belvevia.gatewaymodule.onboarding;

import com.belvevia.gatewaymodule.patients.model.mapper.PatientSubscriptionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the OnboardingPatientMapper that the hand-written core component asks for. */
public final class OnboardingPatientMapperFactory implements Factory<OnboardingPatientMapper> {
    /**
     * Dereferenced only in get(), so creating the factory resolves no mapper.
     */
    private final Provider<PatientSubscriptionMapper> patientSubscriptionMapperProvider;

    public OnboardingPatientMapperFactory(Provider<PatientSubscriptionMapper> patientSubscriptionMapperProvider) {
        this.patientSubscriptionMapperProvider = patientSubscriptionMapperProvider;
    }

    @Override
    public OnboardingPatientMapper get() {
        // Each call makes a new OnboardingPatientMapper; whether the subscription mapper inside is
        // shared depends on what the provider returns.
        return new OnboardingPatientMapper(patientSubscriptionMapperProvider.get());
    }

    /**
     * Static shorthand for the constructor.
     */
    public static OnboardingPatientMapperFactory create(Provider<PatientSubscriptionMapper> patientSubscriptionMapperProvider) {
        return new OnboardingPatientMapperFactory(patientSubscriptionMapperProvider);
    }
}
