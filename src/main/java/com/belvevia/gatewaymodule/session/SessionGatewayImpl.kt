/*
 * Talks to the session servers on behalf of the logged-in patient. Clinical-record login reads the
 * logged-in account and fetches that patient's records. It wraps them in
 * PatientWithClinicalRecords and stores the result in SessionCache, which sign-out empties after
 * revoking the token. Token renewal sends the account's refresh token to the authentication
 * service, writes the new tokens back onto the account and persists it. The device, nonce and
 * password calls pass straight to SessionService with light mapping.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.helpers.TokenType
import com.belvevia.domainmodule.patients.model.PatientWithClinicalRecords
import com.belvevia.domainmodule.patients.repository.PatientRepository
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.session.gateway.SessionGateway
import com.belvevia.domainmodule.session.model.GetAuthenticationNonceGatewayRequest
import com.belvevia.domainmodule.session.model.LogInClinicalRecordsNetworkRequest
import com.belvevia.domainmodule.session.model.LoginClinicalRecordsWithFingerprintNetworkRequest
import com.belvevia.domainmodule.session.model.RegisterDeviceForAuthenticationGatewayRequest
import com.belvevia.domainmodule.session.model.UnregisterDeviceForAuthenticationGatewayRequest
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import com.belvevia.domainmodule.useraccounts.model.UserAccount
import com.belvevia.gatewaymodule.auth.AuthenticationService
import com.belvevia.gatewaymodule.auth.KongAuthenticationService
import com.belvevia.gatewaymodule.auth.model.RefreshAccessTokenRequestModel
import com.belvevia.gatewaymodule.patients.model.mapper.PatientMapper
import com.belvevia.gatewaymodule.session.model.mappers.SessionErrorMapper
import com.belvevia.gatewaymodule.session.network.CreatePasswordBody
import com.belvevia.gatewaymodule.session.network.DeviceBody
import com.belvevia.gatewaymodule.session.network.SessionService
import io.reactivex.Completable
import io.reactivex.Single

/** The patient's session on the servers: sign-out, token renewal, devices, clinical records. */
class SessionGatewayImpl(
    private val sessionService: SessionService,
    private val kongAuthenticationService: KongAuthenticationService,
    private val sdkSettingsGateway: SdkSettingsGateway,
    val sessionConfig: SessionConfig,
    val userAccountsGateway: UserAccountsGateway,
    private val patientMapper: PatientMapper,
    val patientRepository: PatientRepository,
    private val sessionErrorMapper: SessionErrorMapper,
    private val sessionCache: SessionCache,
    private val schedulers: RxJava2Schedulers,
    private val dateUtils: DateUtils,
    val authenticationService: AuthenticationService
) : SessionGateway {

    /**
     * The cache is written only when the whole chain succeeds. A failed user lookup or fetch
     * leaves any earlier cached patient untouched.
     */
    override fun logInClinicalRecords(networkRequest: LogInClinicalRecordsNetworkRequest): Single<PatientWithClinicalRecords> =
        userAccountsGateway.loggedInUser
            .flatMap { account -> sessionService.getClinicalRecords(account.patientId) }
            .map { PatientWithClinicalRecords(patientMapper.map(it)) }
            .doOnSuccess { sessionCache.put(it) }

    /**
     * Emits only the nonce string from the server's response.
     */
    override fun getAuthenticationNonce(networkRequest: GetAuthenticationNonceGatewayRequest): Single<String> =
        sessionService.getNonce().map { it.nonce }

    /**
     * Delegates to logInClinicalRecords with a default-constructed request and discards the
     * patient, so success still fills SessionCache.
     */
    override fun logInClinicalRecordsWithFingerprint(networkRequest: LoginClinicalRecordsWithFingerprintNetworkRequest): Completable =
        logInClinicalRecords(LogInClinicalRecordsNetworkRequest()).ignoreElement()

    /**
     * The patient id goes in the URL path. The device id, OS and public key go in the JSON body as
     * device_id, os and public_key.
     */
    override fun registerDevice(networkRequest: RegisterDeviceForAuthenticationGatewayRequest): Completable =
        sessionService.registerDevice(
            networkRequest.patientId,
            DeviceBody(networkRequest.deviceId, networkRequest.os, networkRequest.publicKey)
        )

    /**
     * Both ids go in the path of a DELETE request, and the cache is neither written nor cleared.
     */
    override fun unregisterDevice(gatewayRequest: UnregisterDeviceForAuthenticationGatewayRequest): Completable =
        sessionService.unregisterDevice(gatewayRequest.patientId, gatewayRequest.deviceId)

    /**
     * Unlike login, this puts the returned patient in no cache.
     */
    override fun createPassword(confirmationToken: String, password: String): Single<PatientWithClinicalRecords> =
        sessionService.createPassword(CreatePasswordBody(confirmationToken, password))
            .map { PatientWithClinicalRecords(patientMapper.map(it)) }

    /** Ends the session's tokens on the token server; the local session data is the caller's to clear. */
    override fun signOut(userAccount: UserAccount): Completable {
        // Without a KONG token there is nothing to revoke. The call completes at once, makes no
        // network request and leaves the cache as it is.
        val token = userAccount.getToken(TokenType.KONG) ?: return Completable.complete()
        // The cache is cleared only when revocation completes. If revocation fails, the error
        // propagates and the cached patient stays.
        return kongAuthenticationService.revokeToken(token)
            .doOnComplete { sessionCache.clear() }
            .subscribeOn(schedulers.io())
    }

    /**
     * Example: a returned access token abc is stored as the KONG token "Bearer abc", with the
     * Bearer scheme prefix. A failed refresh call leaves the account's tokens unchanged, because
     * nothing is set before the response arrives.
     */
    override fun renewKongToken(): Completable =
        userAccountsGateway.loggedInUser.flatMapCompletable { account ->
            authenticationService.refreshAccessToken(RefreshAccessTokenRequestModel(account.getToken(TokenType.REFRESH)))
                .flatMapCompletable { session ->
                    account.setToken(TokenType.KONG, "Bearer ${session.accessToken}")
                    // Both tokens are set on the same account object before update persists it, so
                    // the stored pair comes from one response.
                    account.setToken(TokenType.REFRESH, session.refreshToken)
                    // Renewal completes only when this persistence completes. If it fails, the
                    // renewal fails, even though the in-memory account already holds the new
                    // tokens.
                    userAccountsGateway.update(account)
                }
        }
}
