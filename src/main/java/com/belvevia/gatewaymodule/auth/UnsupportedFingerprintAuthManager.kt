package com.belvevia.gatewaymodule.auth

import com.belvevia.domainmodule.auth.FingerprintAuthManager
import com.belvevia.domainmodule.auth.FingerprintAuthResult
import io.reactivex.Observable

/** The fingerprint manager of a device without a fingerprint reader: nothing can be authenticated or signed. */
class UnsupportedFingerprintAuthManager : FingerprintAuthManager {
    override fun authenticate(): Observable<FingerprintAuthResult> =
        Observable.just(FingerprintAuthResult.AuthenticationError(NOT_SUPPORTED))

    override fun getPublicKey(): String = throw UnsupportedOperationException(NOT_SUPPORTED)

    override fun isFingerprintAuthAvailable() = false

    override fun sign(value: String): String? = null

    companion object {
        private const val NOT_SUPPORTED = "Fingerprint authentication is not supported on this device"
    }
}
