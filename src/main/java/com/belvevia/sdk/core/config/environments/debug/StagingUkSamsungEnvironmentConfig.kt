/*
 * Supplies the settings of a debug staging environment through EnvironmentConfig, with a settings
 * gateway injected. Most strings are rebuilt by decodeString from one shared character table and
 * interned: some once when the instance is built, and the getter-backed ones on every read.
 * Building the instance also hands the PHP and Ruby server URLs to Urls.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings

import javax.inject.Inject

@EncryptStrings
class StagingUkSamsungEnvironmentConfig @Inject constructor(
    private val settingsGateway: SdkSettingsGateway
) : EnvironmentConfig {

    override val name: String =
        decodeString(16, '\u0000', 96).intern()

    override val isNonFatalReportingEnabled: Boolean =
        false

    override val isLoggingEnabled: Boolean =
        true

    /**
     * As a getter, this value is decoded again on each read instead of being stored.
     */
    override val phpServerUrl: String
        get() = decodeString(41, '\u0000', 0).intern()

    override val rubyServerUrl: String
        get() = decodeString(40, '\u0000', 41).intern()

    override val webAppUrl: String =
        decodeString(43, '\u513b', 157).intern()

    override val googleSenderId: String =
        decodeString(12, '\u1fef', 250).intern()

    override val onfidoKey: String =
        decodeString(37, '\u30f6', 262).intern()

    override val onfidoUrl: String
        get() = "https://api.onfido.com"

    override val s3AccessKey: String =
        decodeString(20, '\u263b', 299).intern()

    override val s3SecretKey: String =
        decodeString(40, '\u0000', 319).intern()

    override val healthReportUrl: String =
        decodeString(50, '\u8bba', 200).intern()

    /**
     * Kotlin runs initializers and init blocks in the order they are declared, so aiServerUrl
     * below is assigned only after this block has run.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    // Resolved once at construction; a settings override takes precedence over the default
    override val aiServerUrl: String =
        settingsGateway.getAIEnvironmentOverride()
            ?: decodeString(45, '\ubc5c', 112).intern()

    companion object {
        private val encodedChars = charArrayOf()
        private const val DECODE_KEY = 3625016975426872965L

        // Rebuilds a string from the encoded table, xoring each char with its index-scaled key and the mask
        private fun decodeString(length: Int, mask: Char, offset: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                // At index 0 the key term is zero, so only the mask changes the char. At index 2
                // the char is also xored with 2 times DECODE_KEY. The Long result then keeps its
                // low 16 bits through toInt().toChar().
                chars[index] = (encodedChars[offset + index].toLong() xor (index * DECODE_KEY) xor mask.toLong())
                    .toInt()
                    .toChar()
            }
            return String(chars)
        }
    }
}
