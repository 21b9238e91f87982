/*
 * Supplies the production environment settings: logging and non-fatal reporting flags, service
 * URLs and keys, most of them rebuilt by the companion's decode routine from an offset, key char
 * and length into one shared character table. Constructing it also pushes the PHP and Ruby server
 * URLs into the shared Urls holder, so it must be created before any code reads those.
 */
package com.belvevia.sdk.core.config.environments.prod

import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class TelusProductionConfig @Inject constructor() : EnvironmentConfig {

    /**
     * This runs before the later property initializers, and works because phpServerUrl and
     * rubyServerUrl are getters that decode on each call rather than stored fields.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    private val loggingEnabled = true
    private var nonFatalReportingEnabled = false

    override val isLoggingEnabled: Boolean
        get() = loggingEnabled

    override val isNonFatalReportingEnabled: Boolean
        get() = nonFatalReportingEnabled

    override val name: String = decode(81, '\u0000', 9).intern()

    override val aiServerUrl: String = decode(90, '\u0000', 45).intern()

    override val healthReportUrl: String = decode(135, '\u9c13', 50).intern()

    override val onfidoUrl: String
        get() = "https://api.onfido.com"

    override val webAppUrl: String = decode(185, '\uca63', 43).intern()

    override val googleSenderId: String = decode(228, '\u0000', 12).intern()

    override val onfidoKey: String = decode(240, '\ub905', 37).intern()

    override val s3AccessKey: String = decode(277, '\u37f3', 20).intern()
    override val s3SecretKey: String = decode(297, '\u0000', 40).intern()

    override val phpServerUrl: String
        get() = decode(0, '\u1dd8', 41).intern()

    override val rubyServerUrl: String
        get() = decode(41, '\u0000', 40).intern()

    companion object {
        private val encryptedChars = charArrayOf()
        private const val STRING_KEY = -385563491300943458L

        // Decodes a string of the given length from the encrypted character table.
        private fun decode(offset: Int, key: Char, length: Int): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                // Each output char is the table char XORed with the key char and with index times
                // STRING_KEY, then narrowed back to a char.
                chars[index] = (encryptedChars[offset + index].code.toLong() xor
                        (index * STRING_KEY) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
