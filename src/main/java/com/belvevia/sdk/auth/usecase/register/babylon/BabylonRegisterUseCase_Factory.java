/*
 * Supplies BabylonRegisterUseCase instances. The constructor or create() captures four providers,
 * and each get() reads every one of them once to build a new use case. Nothing is cached, so
 * whether the gateway, validator, schedulers or dispatcher are shared depends only on those
 * providers.
 */
package com.belvevia.sdk.auth.usecase.register.babylon;

import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.usecases.register.CommonRegistrationRequestValidator;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a BabylonRegisterUseCase for each get(), from the providers it was created with. */
public final class BabylonRegisterUseCase_Factory implements Factory<BabylonRegisterUseCase> {
    /**
     * There is one provider per use-case constructor parameter, in the same order, and each is
     * read only inside get().
     */
    private final Provider<OnboardingGateway> onboardingGatewayProvider;
    private final Provider<CommonRegistrationRequestValidator> commonRegistrationRequestValidatorProvider;
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    /**
     * Stores the providers unread, so building the factory creates no dependencies.
     */
    public BabylonRegisterUseCase_Factory(Provider<OnboardingGateway> onboardingGatewayProvider, Provider<CommonRegistrationRequestValidator> commonRegistrationRequestValidatorProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.onboardingGatewayProvider = onboardingGatewayProvider;
        this.commonRegistrationRequestValidatorProvider = commonRegistrationRequestValidatorProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    /**
     * Called once per injection; each call returns a distinct use case.
     */
    @Override
    public BabylonRegisterUseCase get() {
        // The order must match the Kotlin constructor: gateway, validator, schedulers, dispatcher.
        return new BabylonRegisterUseCase(onboardingGatewayProvider.get(), commonRegistrationRequestValidatorProvider.get(), rxJava2SchedulersProvider.get(), outputErrorDispatcherProvider.get());
    }

    /**
     * A static shortcut that forwards to the constructor.
     */
    public static BabylonRegisterUseCase_Factory create(Provider<OnboardingGateway> onboardingGatewayProvider, Provider<CommonRegistrationRequestValidator> commonRegistrationRequestValidatorProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new BabylonRegisterUseCase_Factory(onboardingGatewayProvider, commonRegistrationRequestValidatorProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    }
}
