/*
 * Supplies the server addresses, keys and flags of one environment through EnvironmentConfig,
 * rebuilding most string values at runtime from a shared character table via decode. Construction
 * pushes the PHP and Ruby server URLs into Urls, and the AI server URL prefers an override from
 * the injected settings gateway.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class PreprodUkEnvironmentConfig @Inject constructor(
    private val settingsGateway: SdkSettingsGateway
) : EnvironmentConfig {

    /**
     * A getter with no backing field, so each read decodes again and intern returns one shared
     * instance for equal results.
     */
    override val phpServerUrl: String
        get() = decode(41, '\uaa72', 0).intern()
    override val rubyServerUrl: String
        get() = decode(40, '\u0000', 41).intern()

    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val isLoggingEnabled: Boolean = true
    override val isNonFatalReportingEnabled: Boolean = false
    override val name: String =
        decode(9, '\u0000', 96).intern()
    /**
     * Read once at construction, so later override changes are not seen.
     */
    override val aiServerUrl: String = settingsGateway.getAIEnvironmentOverride()
        ?: decode(45, '\u0000', 105).intern()
    override val healthReportUrl: String =
        decode(50, '\u0000', 150).intern()
    override val webAppUrl: String =
        decode(43, '\u8241', 200).intern()
    override val googleSenderId: String =
        decode(12, '\u0000', 243).intern()
    override val onfidoUrl: String
        get() = "https://api.onfido.com"
    override val onfidoKey: String =
        decode(37, '\u0000', 255).intern()
    override val s3AccessKey: String =
        decode(20, '\ud049', 292).intern()
    override val s3SecretKey: String =
        decode(40, '\u0000', 312).intern()

    companion object {
        private const val XOR_KEY = 6854289133505770288L
        private val encryptedChars = charArrayOf()

        // Rebuilds a string of the given length from the encrypted table, starting at offset
        private fun decode(length: Int, key: Char, offset: Int): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                // For i = 0 the position term is zero, so only key alters the character; toChar
                // keeps the low 16 bits.
                chars[i] = (encryptedChars[offset + i].code.toLong() xor (i * XOR_KEY) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
