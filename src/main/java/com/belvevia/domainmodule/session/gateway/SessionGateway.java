/*
 * Declares the session operations: password login, fingerprint login, nonce retrieval, device
 * registration and removal, password creation, sign-out and renewKongToken. Calls that produce a
 * patient return Single of PatientWithClinicalRecords, the nonce comes back as a Single of String,
 * and the rest return Completable, which only signals success or failure. Most calls take a
 * dedicated request object rather than raw values.
 */
package com.belvevia.domainmodule.session.gateway;

import com.belvevia.domainmodule.patients.model.PatientWithClinicalRecords;
import com.belvevia.domainmodule.session.model.GetAuthenticationNonceGatewayRequest;
import com.belvevia.domainmodule.session.model.LogInClinicalRecordsNetworkRequest;
import com.belvevia.domainmodule.session.model.LoginClinicalRecordsWithFingerprintNetworkRequest;
import com.belvevia.domainmodule.session.model.RegisterDeviceForAuthenticationGatewayRequest;
import com.belvevia.domainmodule.session.model.UnregisterDeviceForAuthenticationGatewayRequest;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface SessionGateway {
  /**
   * On success emits the patient together with clinical records, the same type createPassword
   * yields.
   */
  @NotNull Single<PatientWithClinicalRecords> logInClinicalRecords(
      @NotNull LogInClinicalRecordsNetworkRequest networkRequest);

  /**
   * Emits the nonce as a plain String built from its own gateway request type.
   */
  @NotNull Single<String> getAuthenticationNonce(
      @NotNull GetAuthenticationNonceGatewayRequest networkRequest);

  /**
   * Fingerprint login and the device calls yield Completable rather than a patient.
   */
  @NotNull Completable logInClinicalRecordsWithFingerprint(
      @NotNull LoginClinicalRecordsWithFingerprintNetworkRequest networkRequest);

  /**
   * Registering and unregistering each take their own request type and complete without a value.
   */
  @NotNull Completable registerDevice(
      @NotNull RegisterDeviceForAuthenticationGatewayRequest networkRequest);

  @NotNull Completable unregisterDevice(
      @NotNull UnregisterDeviceForAuthenticationGatewayRequest gatewayRequest);

  /**
   * Unlike the login calls, takes two raw strings instead of a request object.
   */
  @NotNull
  Single<PatientWithClinicalRecords> createPassword(@NotNull String confirmationToken,
      @NotNull String password);

  /**
   * Needs the UserAccount, whereas renewKongToken takes no arguments at all.
   */
  @NotNull Completable signOut(@NotNull UserAccount userAccount);

  @NotNull Completable renewKongToken();
}
