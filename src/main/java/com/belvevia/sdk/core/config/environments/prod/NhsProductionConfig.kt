/*
 * Supplies production settings through EnvironmentConfig and takes no injected dependencies. On
 * construction it pushes the PHP and Ruby server addresses into Urls, so code reading Urls sees
 * them once an instance exists. Most string values are run through the companion's decrypt routine
 * and then interned.
 */
package com.belvevia.sdk.core.config.environments.prod

import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
internal class NhsProductionConfig @Inject constructor() : EnvironmentConfig {

    /**
     * This runs before the property initializers below, which is workable only because both URLs
     * are getters without backing fields, computed on each read.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val name: String = decrypt("").intern()
    override val googleSenderId: String = decrypt("").intern()
    override val onfidoKey: String = decrypt("").intern()
    override val aiServerUrl: String = decrypt("").intern()
    override val healthReportUrl: String = ""
    override val webAppUrl: String = decrypt("").intern()
    override val s3AccessKey: String = decrypt("").intern()
    override val s3SecretKey: String = decrypt("").intern()
    override val phpServerUrl: String
        get() = decrypt("").intern()
    override val rubyServerUrl: String
        get() = decrypt("").intern()
    override val onfidoUrl: String
        get() = ""
    override val isLoggingEnabled: Boolean = false
    override val isNonFatalReportingEnabled: Boolean = false

    companion object {
        /**
         * Only the low 16 bits of this key survive the final toChar conversion.
         */
        private const val STRING_KEY = -8035494420943899508L

        // The first char seeds the XOR applied, together with the key, to every following char.
        private fun decrypt(encoded: String): String {
            val chars = encoded.toCharArray()
            val seed = chars[0]
            val result = CharArray(chars.size - 1)
            var index = 1
            while (index < chars.size) {
                // For example, at index 2 with a seed code of 3, the char is XORed with 6 and then
                // with the key.
                result[index - 1] =
                    (chars[index].toInt().toLong() xor (index * seed.toInt()).toLong() xor STRING_KEY).toInt().toChar()
                index++
            }
            return String(result)
        }
    }
}
