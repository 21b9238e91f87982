/*
 * Supplies environment settings, taking most strings from decode, which rebuilds them from the
 * companion's character table. Construction pushes the PHP and Ruby server URLs into Urls, and the
 * AI server URL prefers an override from the settings gateway.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class StagingUkNhsEnvironmentConfig @Inject constructor(
    private val settingsGateway: SdkSettingsGateway
) : EnvironmentConfig {

    /**
     * Runs before the property initializers below; this works only because phpServerUrl and
     * rubyServerUrl are getters computed on each read, not stored values.
     */
    init {
        // NOTE: Urls needs to be set up using the configuration below
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val name = decode(12, '\u10fe', 96).intern()
    override val isLoggingEnabled = true
    override val isNonFatalReportingEnabled = false
    override val phpServerUrl: String
        get() = decode(41, '\ub111', 0).intern()
    override val rubyServerUrl: String
        get() = decode(40, '\u0000', 41).intern()
    override val s3AccessKey = decode(20, '\u0000', 295).intern()
    override val s3SecretKey = decode(40, '\u0000', 315).intern()
    override val googleSenderId = decode(12, '\u4ba6', 246).intern()
    override val webAppUrl = decode(43, '\u94c8', 153).intern()
    /**
     * Read once at construction: a non-null gateway override wins, otherwise the decoded default
     * is used.
     */
    override val aiServerUrl = settingsGateway.getAIEnvironmentOverride() ?: decode(45, '\u11b0', 108).intern()
    override val healthReportUrl = decode(50, '\ubea8', 196).intern()
    override val onfidoUrl = "https://api.onfido.com"
    override val onfidoKey =
        decode(37, '\u0000', 258).intern()

    companion object {
        private val ENCODED_CHARS = charArrayOf()
        private const val XOR_KEY = -2810773122298146669L

        // Rebuilds a string of the given length stored at the given offset of ENCODED_CHARS
        private fun decode(length: Int, mask: Char, offset: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] =
                    (ENCODED_CHARS[offset + index].toLong() xor (index * XOR_KEY) xor mask.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
