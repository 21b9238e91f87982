/*
 * Assembles a RetrofitOnboardingGateway from thirteen collaborators, each reached through its own
 * Provider. The constructor and create only store the providers, so nothing is resolved until
 * get() runs. get() then asks every provider for a value and passes the results positionally into
 * the gateway's constructor. Each get() therefore yields a new gateway, while whether its
 * collaborators are shared depends on what each provider returns. Several of the requested mapper
 * types are built by the neighbouring factories from GenderToNetworkMapper, DateUtils or
 * ApiErrorParser.
 */
package com.belvevia.gatewaymodule.onboarding;

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.auth.AuthenticationService;
import com.belvevia.gatewaymodule.auth.errors.AuthErrorMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.NewAccountMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.NewMemberMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.NewPatientMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientSubscriptionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the OnboardingGateway that the hand-written core component asks for. */
public final class RetrofitOnboardingGatewayFactory implements Factory<OnboardingGateway> {
    private final Provider<OnboardingService> onboardingServiceProvider;
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    private final Provider<SessionGateway> sessionGatewayProvider;
    /**
     * RetrofitPatientsGatewayFactory asks for this same type, so the onboarding and patients
     * gateways share one mapper only if both providers hand back the same instance.
     */
    private final Provider<PatientSubscriptionMapper> patientSubscriptionMapperProvider;
    /**
     * NewPatientMapperFactory fits this slot and builds each NewPatientMapper from a
     * GenderToNetworkMapper and a DateUtils. The member and account mapper factories for the next
     * two fields work the same way.
     */
    private final Provider<NewPatientMapper> newPatientMapperProvider;
    private final Provider<NewMemberMapper> newMemberMapperProvider;
    private final Provider<NewAccountMapper> newAccountMapperProvider;
    /**
     * SignUpErrorMapperFactory fits this slot and wraps an ApiErrorParser; the login and auth
     * error mappers beside it are separate types.
     */
    private final Provider<SignUpErrorMapper> signUpErrorMapperProvider;
    private final Provider<LoginErrorMapper> loginErrorMapperProvider;
    private final Provider<AuthErrorMapper> authErrorMapperProvider;
    private final Provider<OnboardingPatientMapper> onboardingPatientMapperProvider;
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;
    /**
     * RetrofitPatientsGatewayFactory also depends on AuthenticationService, so both gateways share
     * one only if their providers return the same object.
     */
    private final Provider<AuthenticationService> authenticationServiceProvider;

    /**
     * Only stores references and checks nothing, so a null provider shows up later as a
     * NullPointerException from get(), not here.
     */
    public RetrofitOnboardingGatewayFactory(Provider<OnboardingService> onboardingServiceProvider, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<SessionGateway> sessionGatewayProvider, Provider<PatientSubscriptionMapper> patientSubscriptionMapperProvider, Provider<NewPatientMapper> newPatientMapperProvider, Provider<NewMemberMapper> newMemberMapperProvider, Provider<NewAccountMapper> newAccountMapperProvider, Provider<SignUpErrorMapper> signUpErrorMapperProvider, Provider<LoginErrorMapper> loginErrorMapperProvider, Provider<AuthErrorMapper> authErrorMapperProvider, Provider<OnboardingPatientMapper> onboardingPatientMapperProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        this.onboardingServiceProvider = onboardingServiceProvider;
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.sessionGatewayProvider = sessionGatewayProvider;
        this.patientSubscriptionMapperProvider = patientSubscriptionMapperProvider;
        this.newPatientMapperProvider = newPatientMapperProvider;
        this.newMemberMapperProvider = newMemberMapperProvider;
        this.newAccountMapperProvider = newAccountMapperProvider;
        this.signUpErrorMapperProvider = signUpErrorMapperProvider;
        this.loginErrorMapperProvider = loginErrorMapperProvider;
        this.authErrorMapperProvider = authErrorMapperProvider;
        this.onboardingPatientMapperProvider = onboardingPatientMapperProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
    }

    @Override
    public OnboardingGateway get() {
        // Java evaluates the arguments left to right, so the providers are called in field order.
        // If one throws, the providers after it are not asked for that call and no gateway is
        // built. Example: two get() calls make 26 provider calls and return two distinct gateways.
        return new RetrofitOnboardingGateway(onboardingServiceProvider.get(), userAccountsGatewayProvider.get(), sessionGatewayProvider.get(), patientSubscriptionMapperProvider.get(), newPatientMapperProvider.get(), newMemberMapperProvider.get(), newAccountMapperProvider.get(), signUpErrorMapperProvider.get(), loginErrorMapperProvider.get(), authErrorMapperProvider.get(), onboardingPatientMapperProvider.get(), sdkSettingsGatewayProvider.get(), authenticationServiceProvider.get());
    }

    /**
     * Static shorthand for the constructor, with the same parameters in the same order; keep the
     * two in step when a dependency is added.
     */
    public static RetrofitOnboardingGatewayFactory create(Provider<OnboardingService> onboardingServiceProvider, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<SessionGateway> sessionGatewayProvider, Provider<PatientSubscriptionMapper> patientSubscriptionMapperProvider, Provider<NewPatientMapper> newPatientMapperProvider, Provider<NewMemberMapper> newMemberMapperProvider, Provider<NewAccountMapper> newAccountMapperProvider, Provider<SignUpErrorMapper> signUpErrorMapperProvider, Provider<LoginErrorMapper> loginErrorMapperProvider, Provider<AuthErrorMapper> authErrorMapperProvider, Provider<OnboardingPatientMapper> onboardingPatientMapperProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        return new RetrofitOnboardingGatewayFactory(onboardingServiceProvider, userAccountsGatewayProvider, sessionGatewayProvider, patientSubscriptionMapperProvider, newPatientMapperProvider, newMemberMapperProvider, newAccountMapperProvider, signUpErrorMapperProvider, loginErrorMapperProvider, authErrorMapperProvider, onboardingPatientMapperProvider, sdkSettingsGatewayProvider, authenticationServiceProvider);
    }
}
