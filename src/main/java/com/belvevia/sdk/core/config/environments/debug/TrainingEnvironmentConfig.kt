/*
 * Supplies a training environment's settings through EnvironmentConfig, rebuilding most strings
 * with decodeString from slices of one shared character table. Construction first pushes the PHP
 * and Ruby server URLs into Urls, then assigns the remaining properties in declaration order. Only
 * the AI server URL reads the injected settings gateway.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class TrainingEnvironmentConfig @Inject constructor(gateway: SdkSettingsGateway) : EnvironmentConfig {

    /**
     * This is assigned before the init block and before aiServerUrl, so it is ready when
     * aiServerUrl reads it.
     */
    private val settingsGateway: SdkSettingsGateway = gateway

    init {
        // phpServerUrl and rubyServerUrl are getters, so they can be decoded here even though they
        // are declared further down.
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val isLoggingEnabled: Boolean = true

    override val name: String = decodeString(8, '\udcd3', 98)

    // A server override from the settings takes precedence over the default AI server.
    override val aiServerUrl: String = settingsGateway.getAIEnvironmentOverride()
        ?: decodeString(46, '\u0000', 106)

    override val webAppUrl: String = decodeString(44, '\u74db', 152)

    override val healthReportUrl: String = ""

    override val googleSenderId: String = decodeString(12, '\u0000', 196)

    override val onfidoKey: String = decodeString(37, '\u46b6', 208)

    override val s3AccessKey: String = decodeString(20, '\u7504', 245)

    override val s3SecretKey: String = decodeString(40, '\u0000', 265)

    override val isNonFatalReportingEnabled: Boolean = false

    override val onfidoUrl: String
        get() = "https://api.onfido.com"

    /**
     * This is recomputed on every access rather than stored. It uses table slots 0 to 41, and
     * rubyServerUrl continues at 42.
     */
    override val phpServerUrl: String
        get() = decodeString(42, '\u0000', 0)

    override val rubyServerUrl: String
        get() = decodeString(41, '\u0000', 42)

    companion object {
        private val encodedChars: CharArray = CharArray(0)
        private var xorKey: Long = -8149266178225459297L
        private var stateIndex: Int = 0

        private var stateCounter: Int = 1

        init {
            stateIndex = (stateCounter + 57) % 128
        }

        /** Decodes [length] characters of the encoded table starting at [offset], using [key]. */
        private fun decodeString(length: Int, key: Char, offset: Int): String {
            val chars = CharArray(length)
            var index = 0
            while (index < length) {
                stateIndex = (stateCounter + 13) % 128
                chars[index] = (encodedChars[offset + index].code.toLong()
                    xor (index.toLong() * xorKey)
                    xor key.code.toLong()).toInt().toChar()
                index++
                stateIndex = (stateCounter + 119) % 128
            }
            val str = String(chars)
            stateIndex = (stateCounter + 69) % 128
            return str
        }
    }
}
