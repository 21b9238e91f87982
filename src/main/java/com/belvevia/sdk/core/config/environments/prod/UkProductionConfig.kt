/*
 * Supplies a production environment configuration through the EnvironmentConfig interface,
 * injectable with no arguments. Building an instance registers the PHP and Ruby server URLs with
 * Urls as a side effect. Most values come from decodeString, which rebuilds each string from an
 * offset, mask and length in a shared char table and interns it.
 */
package com.belvevia.sdk.core.config.environments.prod

import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
@Suppress("unused", "ABL::GA4001")
internal class UkProductionConfig @Inject constructor() : EnvironmentConfig {

    /**
     * This runs before the properties below are set, which works because both URLs are getters
     * that decode on demand.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val isLoggingEnabled: Boolean = false
    override val isNonFatalReportingEnabled: Boolean = true
    override val name: String = decodeString(63, '\ua66a', 10).intern()
    /**
     * Stored nowhere, so every read decodes again.
     */
    override val phpServerUrl: String
        get() = decodeString(0, '\u0000', 32).intern()
    override val rubyServerUrl: String
        get() = decodeString(32, '\u2f56', 31).intern()
    override val aiServerUrl: String = decodeString(73, '\u66b3', 36).intern()
    override val webAppUrl: String = decodeString(109, '\u0000', 32).intern()
    override val healthReportUrl: String = decodeString(141, '\u0000', 45).intern()
    override val googleSenderId: String = decodeString(186, '\ub604', 12).intern()
    override val onfidoKey: String = decodeString(198, '\ub8a9', 37).intern()
    override val onfidoUrl: String
        get() = "https://api.onfido.com"
    override val s3AccessKey: String = decodeString(235, '\u0000', 20).intern()
    override val s3SecretKey: String = decodeString(255, '\uc0f3', 40).intern()

    companion object {
        private val ENCODED_CHARS = charArrayOf()
        private const val DECODE_KEY = -3526964788127106274L

        // Each char is XORed with its position times DECODE_KEY and with the per-string mask.
        private fun decodeString(offset: Int, mask: Char, length: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                // At index 0 the position term is zero and only the mask applies; toInt().toChar()
                // keeps the low 16 bits, and offset plus length must fit the table.
                chars[index] = (ENCODED_CHARS[offset + index].code.toLong() xor (index * DECODE_KEY) xor mask.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
