/*
 * Supplies ResetPasswordUseCase instances. Four providers are captured by the constructor or by
 * create(), and every get() reads each of them once to build a new use case. No instance is kept,
 * so whether the validator or gateway is shared depends only on the providers.
 */
package com.belvevia.sdk.auth.usecase.resetpassword;

import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.util.validator.EmailValidator;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a ResetPasswordUseCase for each get(), from the providers it was created with. */
public final class ResetPasswordUseCase_Factory implements Factory<ResetPasswordUseCase> {
    /**
     * These mirror the use case's constructor parameters in order and are read only inside get().
     */
    private final Provider<OnboardingGateway> onboardingGatewayProvider;
    private final Provider<EmailValidator> emailValidatorProvider;
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    /**
     * Keeps the providers unread, so no dependency is created yet.
     */
    public ResetPasswordUseCase_Factory(Provider<OnboardingGateway> onboardingGatewayProvider, Provider<EmailValidator> emailValidatorProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.onboardingGatewayProvider = onboardingGatewayProvider;
        this.emailValidatorProvider = emailValidatorProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    /**
     * Each call yields a distinct use case.
     */
    @Override
    public ResetPasswordUseCase get() {
        // The order must match the Kotlin constructor: gateway, email validator, schedulers,
        // dispatcher.
        return new ResetPasswordUseCase(onboardingGatewayProvider.get(), emailValidatorProvider.get(), rxJava2SchedulersProvider.get(), outputErrorDispatcherProvider.get());
    }

    /**
     * A static shortcut to the constructor.
     */
    public static ResetPasswordUseCase_Factory create(Provider<OnboardingGateway> onboardingGatewayProvider, Provider<EmailValidator> emailValidatorProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new ResetPasswordUseCase_Factory(onboardingGatewayProvider, emailValidatorProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    }
}
