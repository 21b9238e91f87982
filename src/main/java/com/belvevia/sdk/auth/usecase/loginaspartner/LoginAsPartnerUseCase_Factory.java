/*
 * Supplies LoginAsPartnerUseCase instances. The six providers are captured by the constructor or
 * by create(), and every get() reads each of them once to build a new use case. No instance is
 * cached, so whether the gateway, schedulers or mappers are shared depends only on the providers
 * passed in.
 */
package com.belvevia.sdk.auth.usecase.loginaspartner;

import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.usecases.getidentityverificationstatus.GetIdentityVerificationStatusUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a LoginAsPartnerUseCase for each get(), from the providers it was created with. */
public final class LoginAsPartnerUseCase_Factory implements Factory<LoginAsPartnerUseCase> {
    /**
     * The fields mirror the use case's constructor parameters one to one and are only read inside
     * get().
     */
    private final Provider<OnboardingGateway> onboardingGatewayProvider;
    private final Provider<GetIdentityVerificationStatusUseCase> getIdentityVerificationStatusUseCaseProvider;
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;
    private final Provider<PartnerLoginResultMapper> partnerLoginResultMapperProvider;
    private final Provider<PartnerLoginErrorMapper> partnerLoginErrorMapperProvider;
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    /**
     * Keeps the providers without calling them, so constructing the factory triggers no dependency
     * creation and no failure from a faulty provider.
     */
    public LoginAsPartnerUseCase_Factory(Provider<OnboardingGateway> onboardingGatewayProvider, Provider<GetIdentityVerificationStatusUseCase> getIdentityVerificationStatusUseCaseProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<PartnerLoginResultMapper> partnerLoginResultMapperProvider, Provider<PartnerLoginErrorMapper> partnerLoginErrorMapperProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.onboardingGatewayProvider = onboardingGatewayProvider;
        this.getIdentityVerificationStatusUseCaseProvider = getIdentityVerificationStatusUseCaseProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
        this.partnerLoginResultMapperProvider = partnerLoginResultMapperProvider;
        this.partnerLoginErrorMapperProvider = partnerLoginErrorMapperProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    /**
     * Runs once per requested use case, so two calls yield two distinct LoginAsPartnerUseCase
     * objects.
     */
    @Override
    public LoginAsPartnerUseCase get() {
        // The argument order must match the Kotlin constructor: gateway, identity-verification use
        // case, schedulers, result mapper, error mapper, dispatcher.
        return new LoginAsPartnerUseCase(onboardingGatewayProvider.get(), getIdentityVerificationStatusUseCaseProvider.get(), rxJava2SchedulersProvider.get(), partnerLoginResultMapperProvider.get(), partnerLoginErrorMapperProvider.get(), outputErrorDispatcherProvider.get());
    }

    /**
     * A static shortcut that forwards straight to the constructor.
     */
    public static LoginAsPartnerUseCase_Factory create(Provider<OnboardingGateway> onboardingGatewayProvider, Provider<GetIdentityVerificationStatusUseCase> getIdentityVerificationStatusUseCaseProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<PartnerLoginResultMapper> partnerLoginResultMapperProvider, Provider<PartnerLoginErrorMapper> partnerLoginErrorMapperProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new LoginAsPartnerUseCase_Factory(onboardingGatewayProvider, getIdentityVerificationStatusUseCaseProvider, rxJava2SchedulersProvider, partnerLoginResultMapperProvider, partnerLoginErrorMapperProvider, outputErrorDispatcherProvider);
    }
}
