/*
 * Callbacks for a registration flow: one success callback carrying the registered Patient, five
 * field-validation errors, plus whatever OutputWithNetworkError adds.
 */
package com.belvevia.usecases.register;

import com.belvevia.domainmodule.patients.model.Patient;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

public interface CommonRegistrationOutput extends OutputWithNetworkError {
  void onRegistrationSuccess(Patient p0);

  void onEmailInvalidError();

  void onPasswordInvalidError();

  void onEmptyFirstNameError();

  void onEmptyLastNameError();

  void onEmailEmptyError();
}
