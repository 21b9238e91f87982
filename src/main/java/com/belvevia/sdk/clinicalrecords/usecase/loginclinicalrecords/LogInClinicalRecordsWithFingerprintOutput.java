/*
 * Callback contract for a fingerprint log-in to clinical records; only success is declared here,
 * with authentication and network failures inherited.
 */
package com.belvevia.sdk.clinicalrecords.usecase.loginclinicalrecords;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

public interface LogInClinicalRecordsWithFingerprintOutput
    extends OutputWithAuthenticationError, OutputWithNetworkError {

  void onLoginSuccess();

}
