/*
 * Hands Dagger BabylonLoginUseCase objects, each built from an OnboardingGateway and an
 * EmailValidator taken from the stored providers at get time. The static create builds the
 * factory, and newBabylonLoginUseCase builds the use case directly from ready objects without
 * providers.
 */
package com.belvevia.usecases.loginwithbabylon;

import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway;
import com.belvevia.domainmodule.util.validator.EmailValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabylonLoginUseCase_Factory implements Factory<BabylonLoginUseCase> {
  private final Provider<OnboardingGateway> onboardingGatewayProvider;

  private final Provider<EmailValidator> emailValidatorProvider;

  public BabylonLoginUseCase_Factory(Provider<OnboardingGateway> onboardingGatewayProvider,
      Provider<EmailValidator> emailValidatorProvider) {
    this.onboardingGatewayProvider = onboardingGatewayProvider;
    this.emailValidatorProvider = emailValidatorProvider;
  }

  @Override
  public BabylonLoginUseCase get() {
    return provideInstance(onboardingGatewayProvider, emailValidatorProvider);
  }

  public static BabylonLoginUseCase_Factory create(
      Provider<OnboardingGateway> onboardingGatewayProvider,
      Provider<EmailValidator> emailValidatorProvider) {
    return new BabylonLoginUseCase_Factory(onboardingGatewayProvider, emailValidatorProvider);
  }

  public static BabylonLoginUseCase newBabylonLoginUseCase(OnboardingGateway onboardingGateway,
      EmailValidator emailValidator) {
    return new BabylonLoginUseCase(onboardingGateway, emailValidator);
  }

  public static BabylonLoginUseCase provideInstance(
      Provider<OnboardingGateway> onboardingGatewayProvider,
      Provider<EmailValidator> emailValidatorProvider) {
    // The gateway provider is called before the email validator provider, matching the
    // constructor's argument order. Each get makes a fresh use case rather than reusing one.
    return new BabylonLoginUseCase(onboardingGatewayProvider.get(), emailValidatorProvider.get());
  }
}
