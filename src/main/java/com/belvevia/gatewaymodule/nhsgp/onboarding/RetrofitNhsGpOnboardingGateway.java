/*
 * Implements the NHS GP onboarding gateway over the onboarding Retrofit service, six mappers for
 * registration requests, details, errors and validation errors, eligibility errors and patient
 * subscriptions, plus the user-accounts gateway and Android schedulers. The constructor stores all
 * nine collaborators unchanged in final fields. No other state is kept.
 */
package com.belvevia.gatewaymodule.nhsgp.onboarding;

import com.belvevia.domainmodule.nhsgp.onboarding.gateway.NhsGpOnboardingGateway;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.nhsgp.onboarding.eligibility.model.mapper.EligibilityErrorMapper;
import com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper.RegistrationDetailsMapper;
import com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper.RegistrationErrorMapper;
import com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper.RegistrationRequestMapper;
import com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper.RegistrationValidationErrorMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientSubscriptionMapper;
import com.belvevia.sdk.core.rx.AndroidRxJava2Schedulers;

/** Retrofit nhs gp onboarding gateway. */
public class RetrofitNhsGpOnboardingGateway implements NhsGpOnboardingGateway {
    private final NhsGpOnboardingService nhsGpOnboardingService;
    /**
     * Converts using a GenderToNetworkMapper and DateUtils, per its constructor.
     */
    private final RegistrationRequestMapper registrationRequestMapper;
    /**
     * Shares the gender mapper type with the request mapper, but not DateUtils.
     */
    private final RegistrationDetailsMapper registrationDetailsMapper;
    /**
     * This mapper and the eligibility and validation error mappers each wrap an ApiErrorParser.
     */
    private final RegistrationErrorMapper registrationErrorMapper;
    private final EligibilityErrorMapper eligibilityErrorMapper;
    private final RegistrationValidationErrorMapper registrationValidationErrorMapper;
    private final PatientSubscriptionMapper patientSubscriptionMapper;
    private final UserAccountsGateway userAccountsGateway;
    /**
     * The Android scheduler variant, where the identity gateway factory supplies the domain
     * RxJava2Schedulers type instead.
     */
    private final AndroidRxJava2Schedulers androidRxJava2Schedulers;

    /**
     * All nine parameter types differ, so arguments given in the wrong order fail to compile.
     */
    public RetrofitNhsGpOnboardingGateway(NhsGpOnboardingService nhsGpOnboardingService, RegistrationRequestMapper registrationRequestMapper, RegistrationDetailsMapper registrationDetailsMapper, RegistrationErrorMapper registrationErrorMapper, EligibilityErrorMapper eligibilityErrorMapper, RegistrationValidationErrorMapper registrationValidationErrorMapper, PatientSubscriptionMapper patientSubscriptionMapper, UserAccountsGateway userAccountsGateway, AndroidRxJava2Schedulers androidRxJava2Schedulers) {
        this.nhsGpOnboardingService = nhsGpOnboardingService;
        this.registrationRequestMapper = registrationRequestMapper;
        this.registrationDetailsMapper = registrationDetailsMapper;
        this.registrationErrorMapper = registrationErrorMapper;
        this.eligibilityErrorMapper = eligibilityErrorMapper;
        this.registrationValidationErrorMapper = registrationValidationErrorMapper;
        this.patientSubscriptionMapper = patientSubscriptionMapper;
        this.userAccountsGateway = userAccountsGateway;
        this.androidRxJava2Schedulers = androidRxJava2Schedulers;
    }
}
