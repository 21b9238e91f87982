package com.belvevia.domainmodule.session.gateway;

import com.belvevia.domainmodule.patients.model.PatientWithClinicalRecords;
import com.belvevia.domainmodule.session.model.GetAuthenticationNonceGatewayRequest;
import com.belvevia.domainmodule.session.model.LogInClinicalRecordsNetworkRequest;
import com.belvevia.domainmodule.session.model.LoginClinicalRecordsWithFingerprintNetworkRequest;
import com.belvevia.domainmodule.session.model.RegisterDeviceForAuthenticationGatewayRequest;
import com.belvevia.domainmodule.session.model.UnregisterDeviceForAuthenticationGatewayRequest;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;

import h.d.c_2;
import h.d.k0;

import org.jetbrains.annotations.NotNull;

/**
 * Every argument and return value in this gateway is annotated NotNull.
 */
public interface SessionGateway {
  @NotNull k0<PatientWithClinicalRecords> logInClinicalRecords(
      @NotNull LogInClinicalRecordsNetworkRequest networkRequest);

  @NotNull k0<String> getAuthenticationNonce(
      @NotNull GetAuthenticationNonceGatewayRequest networkRequest);

  /**
   * Fingerprint login and the device calls yield c_2 rather than a patient.
   */
  @NotNull c_2 logInClinicalRecordsWithFingerprint(
      @NotNull LoginClinicalRecordsWithFingerprintNetworkRequest networkRequest);

  @NotNull c_2 registerDevice(
      @NotNull RegisterDeviceForAuthenticationGatewayRequest networkRequest);

  @NotNull c_2 unregisterDevice(
      @NotNull UnregisterDeviceForAuthenticationGatewayRequest gatewayRequest);

  /**
   * Takes the confirmation token and new password as plain strings, and yields the patient as
   * logInClinicalRecords does.
   */
  @NotNull
  k0<PatientWithClinicalRecords> createPassword(@NotNull String confirmationToken,
      @NotNull String password);

  @NotNull c_2 signOut(@NotNull UserAccount userAccount);

  @NotNull c_2 renewKongToken();
}
