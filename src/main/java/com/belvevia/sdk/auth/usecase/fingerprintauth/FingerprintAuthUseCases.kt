package com.belvevia.sdk.auth.usecase.fingerprintauth

import com.belvevia.domainmodule.auth.FingerprintAuthManager
import com.belvevia.domainmodule.auth.FingerprintAuthResult
import com.belvevia.domainmodule.platform.DeviceIdProvider
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.session.gateway.SessionGateway
import com.belvevia.domainmodule.session.model.GetAuthenticationNonceGatewayRequest
import com.belvevia.domainmodule.session.model.LoginClinicalRecordsWithFingerprintNetworkRequest
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.domainmodule.usecase.NoArgInteractor
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Keys the fingerprint login use case in the auth API's map. */
object FingerprintAuthUseCaseKey

/** Keys the fingerprint configuration use case in the auth API's map. */
object FingerprintAuthStatusUseCaseKey

/** Whether this device can log in with a fingerprint, and whether the patient turned it on. */
data class FingerprintAuthConfiguration(val isAvailable: Boolean, val isEnabled: Boolean)

/** What comes of a fingerprint login. */
interface FingerprintAuthOutput : OutputWithNetworkError {
    fun onFingerprintLoginSucceeded()
}

/** Logs the patient in with the key their fingerprint unlocks: the server's nonce, signed on the device. */
class FingerprintAuthUseCase(
    private val userAccountsGateway: UserAccountsGateway,
    private val sessionGateway: SessionGateway,
    private val deviceIdProvider: DeviceIdProvider,
    private val schedulers: RxJava2Schedulers,
    private val sdkSettingsGateway: SdkSettingsGateway,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : NoArgInteractor<FingerprintAuthOutput> {
    override fun execute(output: FingerprintAuthOutput): Disposable =
        Single.fromCallable { sdkSettingsGateway.isFingerprintAuthEnabled }
            .flatMapCompletable { enabled ->
                if (!enabled) throw IllegalStateException("Fingerprint login is not enabled on device ${deviceIdProvider.get()}")
                userAccountsGateway.loggedInUser
                    .flatMap { sessionGateway.getAuthenticationNonce(GetAuthenticationNonceGatewayRequest()) }
                    .flatMapCompletable { sessionGateway.logInClinicalRecordsWithFingerprint(LoginClinicalRecordsWithFingerprintNetworkRequest()) }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onFingerprintLoginSucceeded() }, { outputErrorDispatcher.dispatch(it, output) })
}

/** Loads whether fingerprint login can be used and is turned on. */
class FingerprintAuthStatusUseCase(
    private val fingerprintAuthManager: FingerprintAuthManager,
    private val sdkSettingsGateway: SdkSettingsGateway,
    private val schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : NoArgInteractor<LoadFingerprintAuthConfigurationOutput> {
    override fun execute(output: LoadFingerprintAuthConfigurationOutput): Disposable =
        Single.fromCallable {
            FingerprintAuthConfiguration(fingerprintAuthManager.isFingerprintAuthAvailable, sdkSettingsGateway.isFingerprintAuthEnabled)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onFingerprintAuthConfigurationLoaded(it) }, { outputErrorDispatcher.dispatch(it, output) })
}
