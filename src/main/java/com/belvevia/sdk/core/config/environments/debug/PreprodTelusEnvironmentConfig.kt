/*
 * Supplies one environment's settings, mostly decoded at construction from slices of a character
 * table held in the companion object. Construction first pushes the PHP and Ruby server addresses
 * into Urls, and the AI server address may come from SdkSettingsGateway instead.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class PreprodTelusEnvironmentConfig @Inject constructor(
    private val settingsGateway: SdkSettingsGateway
) : EnvironmentConfig {

    /**
     * Both are getters with no backing field, so they can be called here before the property
     * initializers below run.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val isLoggingEnabled = true

    override val name = decodeString(9, '\u9243', 96).intern()

    /**
     * A non-null override from the settings gateway wins over the decoded default.
     */
    override val aiServerUrl: String =
        settingsGateway.getAIEnvironmentOverride() ?: decodeString(45, '\u0000', 105).intern()
    override val healthReportUrl = decodeString(50, '\u0000', 150).intern()
    override val webAppUrl = decodeString(43, '\u0000', 200).intern()
    override val googleSenderId: String = decodeString(12, '\u0000', 243).intern()
    override val onfidoKey: String = decodeString(37, '\u0000', 255).intern()
    override val s3AccessKey: String = decodeString(20, '\u0000', 292).intern()
    override val s3SecretKey: String = decodeString(40, '\u6ee8', 312).intern()
    override val onfidoUrl: String
        get() = "https://api.onfido.com"
    override val phpServerUrl: String
        get() = decodeString(41, '\u0000', 0).intern()
    override val rubyServerUrl: String
        get() = decodeString(40, '\u902c', 41).intern()

    override val isNonFatalReportingEnabled = false

    companion object {
        private var encodedChars: CharArray = CharArray(0)
        private var xorKey: Long = 133769653774076202L

        // Decodes a slice of the encoded character table using the given key.
        private fun decodeString(length: Int, xorKey0: Char, xorKeyStart: Int): String {
            // Each char is table entry xorKeyStart + index, XORed with index * xorKey and with
            // xorKey0, then cut to 16 bits. For example, start 41 with length 40 reads positions
            // 41 through 80.
            val chars = CharArray(length) { index: Int ->
                (encodedChars[xorKeyStart + index].code.toLong() xor (index * xorKey) xor xorKey0.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }
    }
}
