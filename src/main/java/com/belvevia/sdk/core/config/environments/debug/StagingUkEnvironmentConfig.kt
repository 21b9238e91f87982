/*
 * Supplies staging endpoints, a display name, keys and feature flags to the SDK through
 * EnvironmentConfig; nearly every string is rebuilt by decode from one shared character table by
 * offset and length, and construction also pushes the PHP and Ruby URLs into Urls.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class StagingUkEnvironmentConfig @Inject constructor(
    private val settingsGateway: SdkSettingsGateway
) : EnvironmentConfig {

    /**
     * Recomputed on every read; intern keeps repeated reads on one pooled instance.
     */
    override val phpServerUrl: String
        get() = decode(41, '\u0000', 0).intern()
    override val rubyServerUrl: String
        get() = decode(40, '\u040d', 41).intern()

    /**
     * Runs before the later property initializers, which works because both getters read only the
     * companion table.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val isLoggingEnabled = true
    override val name: String = decode(9, '\u0000', 96).intern()
    override val aiServerUrl: String =
        settingsGateway.getAIEnvironmentOverride() ?: decode(45, '\u9d8f', 105).intern()
    override val webAppUrl = decode(43, '\u3830', 150).intern()
    override val healthReportUrl = decode(50, '\u0000', 193).intern()
    override val googleSenderId: String = decode(12, '\u0000', 243).intern()
    override val onfidoKey: String = decode(37, '\ubd73', 255).intern()
    override val s3AccessKey: String = decode(20, '\ufbe5', 292).intern()
    override val s3SecretKey: String = decode(40, '\ude18', 312).intern()
    override val onfidoUrl: String = "https://api.onfido.com"
    override val isNonFatalReportingEnabled = false

    companion object {
        private val encryptedChars = charArrayOf()
        private const val cipherKey = -6498624579581862272L

        // Decodes `length` chars starting at `offset` of the encrypted table using an XOR stream.
        private fun decode(length: Int, key: Char, offset: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                // toInt().toChar() keeps only the low 16 bits of the XORed Long.
                chars[index] = (encryptedChars[offset + index].code.toLong() xor
                        (index * cipherKey) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
