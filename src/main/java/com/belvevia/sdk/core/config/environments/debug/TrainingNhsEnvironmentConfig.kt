/*
 * Supplies one environment's settings as an EnvironmentConfig. Most values are rebuilt from a char
 * table by decrypt, and the AI server URL can be overridden through SdkSettingsGateway.
 * Construction also registers the PHP and Ruby server URLs with Urls. These two URLs are
 * recomputed on each read, while the other values are fixed per instance.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class TrainingNhsEnvironmentConfig @Inject constructor(
    gateway: SdkSettingsGateway
) : EnvironmentConfig {

    /**
     * Runs before the property initializers declared below it, so it can read phpServerUrl and
     * rubyServerUrl only because they are getters without backing fields.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    /**
     * A non-null gateway override takes precedence over the built-in value.
     */
    override val aiServerUrl = gateway.getAIEnvironmentOverride() ?: decrypt(46, '\u57c4', 109).intern()
    override val googleSenderId = decrypt(12, '\u11a3', 199).intern()
    override val healthReportUrl = ""
    override val name = decrypt(11, '\u0000', 98).intern()
    override val onfidoKey = decrypt(37, '\u0000', 211).intern()
    override val onfidoUrl = "https://api.onfido.com"
    override val phpServerUrl
        get() = decrypt(42, '\u0000', 0).intern()
    override val rubyServerUrl
        get() = decrypt(41, '\u0000', 42).intern()
    override val s3AccessKey = decrypt(20, '\u0000', 248).intern()
    override val s3SecretKey = decrypt(40, '\u0000', 268).intern()
    override val webAppUrl = decrypt(44, '\u6474', 155).intern()
    override val isLoggingEnabled = true
    override val isNonFatalReportingEnabled = false

    companion object {
        private val ENCRYPTED_CHARS = charArrayOf()
        private const val XOR_KEY = -7203182411013555405L

        // Rebuilds a string from a slice of the encrypted table, xoring each char with its position and the mask.
        private fun decrypt(length: Int, mask: Char, offset: Int): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                // The product i * XOR_KEY wraps in Long arithmetic, and toInt().toChar() keeps the
                // low 16 bits; at i = 0 only the mask changes the char.
                chars[i] = (ENCRYPTED_CHARS[offset + i].code.toLong() xor (i * XOR_KEY) xor mask.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }
    }
}
