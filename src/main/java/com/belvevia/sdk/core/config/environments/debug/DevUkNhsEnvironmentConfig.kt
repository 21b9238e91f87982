/*
 * Builds a fixed set of environment settings by decoding slices of a shared character table, and
 * also installs the PHP and Ruby server addresses into Urls when constructed. Only the AI server
 * address can come from outside, through the injected settings gateway.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class DevUkNhsEnvironmentConfig @Inject constructor(
    private val settingsGateway: SdkSettingsGateway
) : EnvironmentConfig {

    override val isLoggingEnabled: Boolean = true
    override val isNonFatalReportingEnabled: Boolean = false
    override val name: String
    override val aiServerUrl: String
    override val webAppUrl: String
    override val healthReportUrl: String
    override val googleSenderId: String
    override val onfidoKey: String
    override val s3AccessKey: String
    override val s3SecretKey: String

    init {
        // The PHP and Ruby getters read only the companion table, so they can run here before the
        // instance fields below are assigned.
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
        // From this line on, each slice starts where the one before ends (88+8=96, 96+41=137, and
        // so on up to 297+40=337).
        name = decrypt(88, '\u0000', 8).intern()
        aiServerUrl = settingsGateway.getAIEnvironmentOverride()
            ?: decrypt(96, '\udc38', 41).intern()
        webAppUrl = decrypt(137, '\u4711', 39).intern()
        healthReportUrl = decrypt(176, '\u0000', 52).intern()
        googleSenderId = decrypt(228, '\uf560', 12).intern()
        onfidoKey = decrypt(240, '\u57b7', 37).intern()
        s3AccessKey = decrypt(277, '\u0000', 20).intern()
        s3SecretKey = decrypt(297, '\u0000', 40).intern()
    }

    override val onfidoUrl: String get() = "https://api.onfido.com"

    /**
     * Decoded again on every read; intern() returns one shared instance for equal text.
     */
    override val phpServerUrl: String get() = decrypt(0, '\u0000', 37).intern()

    override val rubyServerUrl: String get() = decrypt(37, '\u0000', 36).intern()

    companion object {
        private val encryptedChars = charArrayOf()
        private const val encryptionKey = 2383145502117202162L

        // Decodes a string of the given length starting at offset in the encrypted character table.
        private fun decrypt(offset: Int, key: Char, length: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] = (encryptedChars[offset + index].toLong() xor (index * encryptionKey) xor key.toLong())
                    .toInt()
                    .toChar()
            }
            return String(chars)
        }
    }
}
