/*
 * Validates a server certificate chain in two stages. First, every trust manager from the injected
 * factory must accept the chain. Then the leaf certificate's RSA public key, Base64-encoded with
 * newlines stripped, must appear in the configured set of allowed keys. A rejection from either
 * stage surfaces as an exception thrown out of checkServerTrusted.
 */
package com.meltatec.client.android.sdk.backend

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.wrappers.Base64
import com.meltatec.client.android.sdk.wrappers.TrustManagerFactory
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPublicKey
import java.util.HashSet
import javax.net.ssl.X509TrustManager

class PublicKeyTrustManager(
    private val publicKeys: HashSet<String>,
    private val trustManagerFactory: TrustManagerFactory,
    private val base64: Base64
) : X509TrustManager {

    @Throws(java.security.cert.CertificateException::class)
    override fun checkServerTrusted(
        chain: Array<out X509Certificate?>?,
        authType: String
    ) {
        // A null or empty chain fails with IllegalArgumentException rather than
        // CertificateException.
        requireNotNull(chain) { "checkServerTrusted: X509Certificate array is null" }

        require(chain.isNotEmpty()) { "checkServerTrusted: X509Certificate is empty" }

        // Each delegate throws when it rejects the chain, so key matching runs only after all of
        // them accept it.
        trustManagerFactory.trustManagers.forEach {
            Log.logger.debug("invoking x509 trust manager")
            (it as X509TrustManager).checkServerTrusted(chain, authType)
        }

        // Index 0 is the server's own certificate; a non-RSA key makes the cast below throw
        // ClassCastException.
        val cert = chain[0]!!

        // Stripping newlines lets the result match single-line entries in publicKeys even if the
        // encoder wraps its output.
        val publicKey = base64.encodeToString(
            (cert.publicKey as RSAPublicKey).encoded,
            0
        ).replace("\n", "")
        Log.logger.debug("matching public key: $publicKey")

        if (publicKeys.contains(publicKey).not()) {
            throw CertificateException("Failed to match certificate public key: $publicKey")
        }
    }

    override fun checkClientTrusted(
        chain: Array<out X509Certificate?>?,
        authType: String
    ) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return emptyArray()
    }
}
