/*
 * Registers the current device for fingerprint authentication. It reads the logged-in user's
 * patient id and sends a registration request built from the fingerprint manager's public key,
 * that id, the device id and a fixed OS tag. On success it enables the fingerprint setting and
 * notifies the output. Work runs on the io scheduler and callbacks run on main. Any error is
 * passed to the output error dispatcher and leaves the setting untouched.
 */
package com.belvevia.sdk.auth.usecase.fingerprintauth

import com.belvevia.domainmodule.auth.FingerprintAuthManager
import com.belvevia.domainmodule.platform.DeviceIdProvider
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.session.gateway.SessionGateway
import com.belvevia.domainmodule.session.model.RegisterDeviceForAuthenticationGatewayRequest
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.domainmodule.usecase.NoArgInteractor
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import io.reactivex.disposables.Disposable
import java.security.KeyStoreException
import javax.inject.Inject

internal class RegisterDeviceForAuthenticationInteractor @Inject constructor(
    private val userAccountsGateway: UserAccountsGateway,
    private val sessionGateway: SessionGateway,
    private val schedulers: RxJava2Schedulers,
    private val deviceIdProvider: DeviceIdProvider,
    private val fingerprintAuthManager: FingerprintAuthManager,
    private val sdkSettingsGateway: SdkSettingsGateway,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : NoArgInteractor<RegisterDeviceForAuthenticationOutput> {

    /**
     * 1. Gets the currently logged in user
     * 2. Register the device for the user
     * 3. Set Fingerprint auth enabled to true in settings
     */
    override fun execute(output: RegisterDeviceForAuthenticationOutput): Disposable {
        return userAccountsGateway.getLoggedInUser()
            .map { user -> user.patientId }
            .flatMapCompletable { patientId ->
                sessionGateway.registerDevice(createGatewayRequest(patientId))
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({
                // The setting is written only after the gateway completes, on the main thread, and
                // before the output is told of success.
                sdkSettingsGateway.setFingerprintAuthEnabled(true)
                output.onRegistrationSucceeded()
            }, { throwable ->
                outputErrorDispatcher.dispatch(throwable, output)
            })
    }

    @Throws(KeyStoreException::class)
    private fun createGatewayRequest(patientId: String): RegisterDeviceForAuthenticationGatewayRequest {
        return RegisterDeviceForAuthenticationGatewayRequest(
            fingerprintAuthManager.publicKey,
            patientId,
            deviceIdProvider.get(),
            OS
        )
    }

    companion object {
        /**
         * Sent as the operating-system field of every registration request from this class.
         */
        private const val OS = "android"
    }
}
