/*
 * Supplies a preproduction environment configuration whose names, URLs and keys are rebuilt by the
 * companion decode function from one shared character table, read at a given offset and length.
 * The AI server URL prefers an override from the injected settings gateway, and construction
 * pushes the PHP and Ruby server URLs into Urls.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class PreprodSamsungEnvironmentConfig @Inject constructor(
    private val settingsGateway: SdkSettingsGateway
) : EnvironmentConfig {

    /**
     * This runs before the property initializers below, which works only because both server URLs
     * are getters with no backing field.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val name: String = decode(14, '\u0000', 96).intern()
    /**
     * A null override falls back to the decoded default.
     */
    override val aiServerUrl: String =
        settingsGateway.getAIEnvironmentOverride() ?: decode(45, '\ua9fc', 110).intern()
    override val healthReportUrl: String = ""
    override val webAppUrl: String = decode(43, '\u1285', 155).intern()
    override val onfidoUrl: String = "https://api.onfido.com"
    override val googleSenderId: String = decode(12, '\u0000', 198).intern()
    override val phpServerUrl: String
        get() = decode(41, '\u8bc9', 0).intern()
    override val rubyServerUrl: String
        get() = decode(40, '\u0000', 41).intern()
    override val isLoggingEnabled: Boolean = true
    override val isNonFatalReportingEnabled: Boolean = false
    override val onfidoKey: String = decode(37, '\u0000', 210).intern()
    override val s3AccessKey: String = decode(20, '\uc750', 247).intern()
    override val s3SecretKey: String = decode(40, '\u0000', 267).intern()

    companion object {
        private val encryptedChars = charArrayOf()
        private const val STRING_KEY = 1692596093796306271L

        // Decodes a string stored in encryptedChars, starting at offset, with the given mask.
        private fun decode(length: Int, mask: Char, offset: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                // Each char is the stored char XORed with index times STRING_KEY and the mask,
                // then cut to 16 bits; at index 0 the key term is zero, so only the mask applies.
                chars[index] = (encryptedChars[offset + index].toLong() xor (index * STRING_KEY) xor mask.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }
    }
}
