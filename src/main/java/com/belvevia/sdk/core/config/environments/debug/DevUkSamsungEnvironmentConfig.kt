/*
 * Supplies one debug environment's settings: logging flags plus URLs, identifiers and keys rebuilt
 * by decrypt from a shared character table. Construction pushes the PHP and Ruby URLs into Urls,
 * and a stored override can replace the AI URL.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class DevUkSamsungEnvironmentConfig @Inject constructor(
    private val settingsGateway: SdkSettingsGateway
) : EnvironmentConfig {

    override val isLoggingEnabled = true
    override val isNonFatalReportingEnabled = false

    /**
     * These two are getters without backing fields, so they can be read here even though they are
     * declared below the init block.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val phpServerUrl: String
        get() = decrypt(0, '\u0000', 37).intern()

    override val rubyServerUrl: String
        get() = decrypt(37, '\u44eb', 36).intern()

    /**
     * Read once at construction, and a null override falls back to the decoded default.
     */
    override val aiServerUrl: String =
        settingsGateway.getAIEnvironmentOverride() ?: decrypt(100, '\u0000', 41).intern()

    override val webAppUrl: String = decrypt(141, '\u64c8', 39).intern()

    override val healthReportUrl: String = decrypt(180, '\u81be', 52).intern()

    override val name: String = decrypt(88, '\u0000', 12).intern()

    override val googleSenderId: String = decrypt(232, '\uc39a', 12).intern()

    override val onfidoUrl: String
        get() = "https://api.onfido.com"

    override val onfidoKey: String = decrypt(244, '\u0000', 37).intern()

    override val s3AccessKey: String = decrypt(281, '\ua976', 20).intern()

    override val s3SecretKey: String = decrypt(301, '\u0000', 40).intern()

    companion object {
        private val encryptedChars = charArrayOf()
        private const val CHAR_KEY = -7441927297011680290L

        // Decodes a string stored in the encrypted character table
        private fun decrypt(offset: Int, key: Char, length: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] = (encryptedChars[offset + index].code.toLong() xor (index * CHAR_KEY) xor key.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }
    }
}
