/*
 * Supplies the SDK's pre-production NHS environment settings through EnvironmentConfig. Most
 * strings are rebuilt by decryptString from offsets into keyChars, and construction pushes the PHP
 * and Ruby server URLs into the shared Urls holder.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
@Suppress("MagicNumber")
class PreprodNhsEnvironmentConfig @Inject constructor(
    private val settingsGateway: SdkSettingsGateway
) : EnvironmentConfig {

    /**
     * Runs before the stored properties below are assigned, which works because phpServerUrl and
     * rubyServerUrl are getters.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val isLoggingEnabled = true

    override val isNonFatalReportingEnabled = false

    /**
     * Stored values like this one are decoded once at construction, unlike the two server URLs,
     * which are decoded on every read.
     */
    override val name : String = decryptString(96, '\u0734', 10)

    override val googleSenderId = decryptString(194, '\u0000', 12)

    override val onfidoKey = decryptString(206, '\uddc0', 37)

    override val s3AccessKey: String = decryptString(243, '\u71b5', 20)

    override val s3SecretKey: String = decryptString(263, '\u42c3', 40)

    override val healthReportUrl: String = ""

    override val onfidoUrl: String
        get() = "https://api.onfido.com"

    /**
     * A non-null override from settingsGateway wins, and the stored default is decoded only when
     * it returns null.
     */
    override val aiServerUrl : String = settingsGateway.getAIEnvironmentOverride()
        ?: decryptString(106, '\u0000', 45)

    override val webAppUrl : String = decryptString(151, '\u0000', 43)

    override val phpServerUrl : String
        get() = decryptString(0, '\u0db6', 41)

    override val rubyServerUrl : String
        get() = decryptString(41, '\u0000', 40)

    companion object {
        private val keyChars = charArrayOf()

        // Decodes the string of the given length stored in keyChars at the given offset.
        private fun decryptString(
            key: Int,
            initialState: Char,
            length: Int
        ): String = String(CharArray(length) {
            (keyChars[key + it].code.toLong() xor (keyMultiplier * it) xor initialState.code.toLong()).toInt().toChar()
        }).intern()

        // The character at index i is the stored character XORed with keyMultiplier times i, which
        // wraps on Long overflow, and with initialState.
        private val keyMultiplier = 5427323261510571097L

    }
}
