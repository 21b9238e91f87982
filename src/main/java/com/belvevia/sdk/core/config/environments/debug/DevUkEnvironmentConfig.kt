/*
 * Supplies one SDK environment's settings through EnvironmentConfig, with most string values
 * rebuilt by the companion's decrypt from a segment of a shared char array. The constructor
 * publishes the PHP and Ruby server URLs into Urls before filling the remaining values, and the
 * settings gateway can override the AI server URL.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings

import javax.inject.Inject

@EncryptStrings
class DevUkEnvironmentConfig : EnvironmentConfig {

    override val isLoggingEnabled: Boolean
    override val isNonFatalReportingEnabled = false

    override val googleSenderId: String

    override val aiServerUrl: String

    /**
     * Decoded again on every read instead of being stored; intern() makes repeated reads return
     * the same pooled String.
     */
    override val phpServerUrl: String
        get() = decrypt(0, '\uae90', 37).intern()

    override val rubyServerUrl: String
        get() = decrypt(37, '\u0000', 36).intern()

    override val onfidoKey: String

    override val onfidoUrl: String
        get() = "https://api.onfido.com"

    override val s3AccessKey: String

    override val s3SecretKey: String

    override val webAppUrl: String

    override val name: String

    override val healthReportUrl: String


    private val settingsGateway: SdkSettingsGateway

    @Inject
    constructor(settingsGateway: SdkSettingsGateway) {
        this.settingsGateway = settingsGateway
        // Reading phpServerUrl here already runs decrypt.
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
        isLoggingEnabled = true
        // Segments are packed by offset and length: name uses chars 88 to 92, so aiServerUrl's
        // default starts at 93.
        name = decrypt(88, '\u22fa', 5).intern()
        // A non-null gateway override wins; only on null is the stored default decoded.
        aiServerUrl = settingsGateway.getAIEnvironmentOverride() ?: decrypt(93, '\u0000', 41).intern()
        webAppUrl = decrypt(134, '\u5a46', 39).intern()
        healthReportUrl = decrypt(173, '\u0000', 46).intern()
        googleSenderId = decrypt(219, '\u6001', 12).intern()
        onfidoKey = decrypt(231, '\u0000', 37).intern()
        s3AccessKey = decrypt(268, '\u5a4e', 20).intern()
        s3SecretKey = decrypt(288, '\uc0aa', 40).intern()
    }

    companion object {
        private val ENCRYPTED_CHARS = charArrayOf()
        private const val STRING_KEY = 3730238340698241259L

        // Decodes a stored string by XOR-ing each char with its index times the key and with the given char
        private fun decrypt(offset: Int, key: Char, length: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] = (ENCRYPTED_CHARS[offset + index].code.toLong() xor (index * STRING_KEY) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
