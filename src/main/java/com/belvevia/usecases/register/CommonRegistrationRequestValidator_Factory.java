/*
 * Lets Dagger create CommonRegistrationRequestValidator by holding providers for its email and
 * password validators and resolving both whenever get is called. create wraps the two providers in
 * a factory, and newCommonRegistrationRequestValidator builds the validator from existing objects.
 * provideInstance is the shared construction path that get uses.
 */
package com.belvevia.usecases.register;

import com.belvevia.domainmodule.util.validator.EmailValidator;
import com.belvevia.domainmodule.util.validator.PasswordValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonRegistrationRequestValidator_Factory implements Factory<CommonRegistrationRequestValidator> {
  private final Provider<EmailValidator> emailValidatorProvider;

  private final Provider<PasswordValidator> passwordValidatorProvider;

  public CommonRegistrationRequestValidator_Factory(
      Provider<EmailValidator> emailValidatorProvider,
      Provider<PasswordValidator> passwordValidatorProvider) {
    this.emailValidatorProvider = emailValidatorProvider;
    this.passwordValidatorProvider = passwordValidatorProvider;
  }

  @Override
  public CommonRegistrationRequestValidator get() {
    // Goes through provideInstance so both routes build the validator the same way.
    return provideInstance(emailValidatorProvider, passwordValidatorProvider);
  }

  public static CommonRegistrationRequestValidator_Factory create(
      Provider<EmailValidator> emailValidatorProvider,
      Provider<PasswordValidator> passwordValidatorProvider) {
    return new CommonRegistrationRequestValidator_Factory(emailValidatorProvider, passwordValidatorProvider);
  }

  public static CommonRegistrationRequestValidator newCommonRegistrationRequestValidator(
      EmailValidator emailValidator, PasswordValidator passwordValidator) {
    return new CommonRegistrationRequestValidator(emailValidator, passwordValidator);
  }

  public static CommonRegistrationRequestValidator provideInstance(
      Provider<EmailValidator> emailValidatorProvider,
      Provider<PasswordValidator> passwordValidatorProvider) {
    // Each call resolves the providers afresh, email validator first. A new validator object
    // results every time, even if the providers return shared validator instances.
    return new CommonRegistrationRequestValidator(emailValidatorProvider.get(), passwordValidatorProvider.get());
  }
}
