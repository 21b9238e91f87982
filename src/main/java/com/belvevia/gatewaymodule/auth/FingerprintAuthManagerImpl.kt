/*
 * Ties fingerprint authentication to an EC signing key held in the Android Keystore and reports
 * outcomes through one shared relay. Construction loads the keystore and creates the key if it is
 * absent. authenticate initialises a Signature with the private key and passes it to
 * FingerprintManager, and the callback stores the unlocked Signature and pushes results. sign
 * depends on that stored Signature, so it only produces output after a successful authentication,
 * while getPublicKey exports the matching public key.
 */
package com.belvevia.gatewaymodule.auth

import android.annotation.TargetApi
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.security.keystore.UserNotAuthenticatedException
import android.util.Base64
import com.belvevia.domainmodule.auth.FingerprintAuthManager
import com.belvevia.domainmodule.auth.FingerprintAuthResult
import com.belvevia.domainmodule.auth.FingerprintAuthResult.AuthenticationError
import com.belvevia.domainmodule.auth.FingerprintAuthResult.AuthenticationFailed
import com.belvevia.domainmodule.auth.FingerprintAuthResult.AuthenticationHelp
import com.belvevia.domainmodule.auth.FingerprintAuthResult.Idle
import com.belvevia.domainmodule.auth.FingerprintAuthResult.Success
import com.belvevia.domainmodule.dagger.FromApplication
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
@TargetApi(23)
class FingerprintAuthManagerImpl @Inject constructor(
    @FromApplication context: Context
) : FingerprintAuthManager {

    /**
     * Starts at Idle and, as a BehaviorRelay, replays the latest value to each new subscriber;
     * every callback pushes its outcome and then Idle, so a late subscriber sees Idle.
     */
    val behaviorRelay = BehaviorRelay.createDefault<FingerprintAuthResult>(Idle())

    /**
     * Null when the system has no fingerprint service, in which case isFingerprintAuthAvailable
     * reports false.
     */
    private val fingerprintManager: FingerprintManager? =
        context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?

    var signature: Signature? = null

    /**
     * load(null) initialises the Android Keystore without an input stream or password.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply {
        load(null)
    }.also {
        val key =  it.getKey(ALIAS, null)

        // Creates a key pair for android key store
        if (key !is PrivateKey && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only when no private key exists under ALIAS: it makes a P-256 key pair that can
            // only sign, with SHA-256, SHA-384 or SHA-512 digests; an existing key is reused, so
            // the public key stays the same across instances.
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE).apply {
                initialize(
                    KeyGenParameterSpec.Builder(
                        ALIAS,
                        KeyProperties.PURPOSE_SIGN
                    )
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                        .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                        .build()
                )
            }.generateKeyPair()
        }
    }

    override fun authenticate(): Observable<FingerprintAuthResult> {
        val cancellationSignal = CancellationSignal()
        // The relay is returned in both branches; without hardware or enrolled fingerprints an
        // error is pushed instead of starting a scan.
        if (fingerprintManager != null && isFingerprintAuthAvailable()) {
            fingerprintManager?.run {
                try {
                    val signature: Signature = Signature.getInstance(SIGNATURE_ALGORITHM)

                    val key = keyStore.getKey(ALIAS, null)
                    // A new Signature bound to the private key goes to the system as a
                    // CryptoObject, and the callback keeps it once authentication unlocks it; only
                    // UserNotAuthenticatedException is caught here.
                    signature.initSign(key as? PrivateKey)

                    authenticate(
                        FingerprintManager.CryptoObject(signature), cancellationSignal, 0,
                        FingerprintAuthCallback(), null
                    )
                } catch (e: UserNotAuthenticatedException) {
                    Timber.e(e)
                    behaviorRelay.accept(AuthenticationError(e.message ?: "User is not authenticated!"))
                }
            }
        } else {
            behaviorRelay.accept(AuthenticationError("Fingerprint authentication is not supported."))
        }
        // Disposing cancels the scan begun in this call and resets the shared relay to Idle.
        return behaviorRelay.doOnDispose {
            cancellationSignal.cancel()
            behaviorRelay.accept(Idle())
        }
    }

    override fun getPublicKey(): String {
        val certificate = keyStore.getCertificate(ALIAS)
        // Base64.DEFAULT output can contain line breaks.
        return Base64.encodeToString(certificate.publicKey.encoded, Base64.DEFAULT)
    }

    override fun isFingerprintAuthAvailable(): Boolean {
        return fingerprintManager?.run { isHardwareDetected && hasEnrolledFingerprints() } ?: false
    }

    override fun sign(value: String): String? {
        // The UTF-8 bytes of value are signed and Base64 encoded; with no stored Signature the
        // failure is logged and null is returned.
        return signature?.let { signature ->
            signature.update(value.toByteArray())
            return Base64.encodeToString(signature.sign(), Base64.DEFAULT)
        } ?: run {
            Timber.e("Unable to sign value. Signature is null")
            null
        }
    }

    private inner class FingerprintAuthCallback : FingerprintManager.AuthenticationCallback() {

        override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
            Timber.d("FingerprintAuthManagerImpl onAuthenticationError: $errString")
            behaviorRelay.accept(AuthenticationError(errString.toString()))
            behaviorRelay.accept(Idle())
        }

        override fun onAuthenticationFailed() {
            Timber.d("FingerprintAuthManagerImpl onAuthenticationFailed")
            behaviorRelay.accept(AuthenticationFailed())
            behaviorRelay.accept(Idle())
        }

        override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
            Timber.d("FingerprintAuthManagerImpl onAuthenticationHelp: $helpString")
            behaviorRelay.accept(AuthenticationHelp(helpString.toString()))
            behaviorRelay.accept(Idle())
        }

        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
            Timber.d("FingerprintAuthManagerImpl onAuthenticationSucceeded")
            // Keeps the unlocked Signature for later sign calls until a later success replaces it.
            signature = result.cryptoObject.signature
            behaviorRelay.accept(Success())
            behaviorRelay.accept(Idle())
        }
    }

    companion object {

        /**
         * One alias links key generation, signing and public-key export.
         */
        private const val ALIAS = "babylon_fingerprint_alias"
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val SIGNATURE_ALGORITHM = "SHA256withECDSA"
    }
}
