/*
 * Supplies the settings for one production environment, building most string values at
 * construction by running decode over slices of CHAR_TABLE and passing the PHP and Ruby server
 * URLs to Urls as soon as an instance is created. Each decode call takes a reverse flag, a
 * per-character bit mask and four parameters.
 */
package com.belvevia.sdk.core.config.environments.prod

import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
class BupaProductionConfig @Inject constructor() : EnvironmentConfig {

    /**
     * Runs before the stored properties below are initialized; this works because phpServerUrl and
     * rubyServerUrl are getters that decode on every read and need only CHAR_TABLE.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val name: String = decode(true, "", intArrayOf()).intern()

    override val aiServerUrl: String = decode(true, "", intArrayOf()).intern()
    override val webAppUrl: String = decode(true, "", intArrayOf()).intern()
    override val healthReportUrl = ""
    override val googleSenderId: String = decode(false, "", intArrayOf()).intern()

    override val onfidoKey: String = decode(false, "", intArrayOf()).intern()
    override val onfidoUrl: String
        get() = ""
    override val s3AccessKey: String = decode(true, "", intArrayOf()).intern()
    override val s3SecretKey: String = decode(false, "", intArrayOf()).intern()
    override val phpServerUrl: String
        get() = decode(false, "", intArrayOf()).intern()

    override val rubyServerUrl: String
        get() = decode(true, "", intArrayOf()).intern()

    override val isLoggingEnabled: Boolean = false
    override val isNonFatalReportingEnabled: Boolean = false

    /**
     * Rebuilds a string from a slice of [CHAR_TABLE]: each character is doubled and adjusted by
     * the mask bit and the previous result, then optionally rotated, reversed and shifted down.
     */
    private fun decode(reverse: Boolean, mask: String, params: IntArray): String {
        val bits = mask.toByteArray(charset(""))
        // params is read as offset, length, shift and rotation, in that order; mask needs one byte
        // per output character.
        val offset = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var chars = CharArray(length)
        System.arraycopy(CHAR_TABLE, offset, chars, 0, length)

        val decoded = CharArray(length)
        var previous = 0
        for (index in 0 until length) {
            // Each output code is twice the input code plus the mask bit minus the previous
            // output, so inputs 65 then 70 with bits 0 then 1 give 130, then 140 + 1 - 130 = 11.
            decoded[index] = if (bits[index] == 1.toByte()) {
                ((chars[index].code shl 1) + 1 - previous).toChar()
            } else {
                ((chars[index].code shl 1) - previous).toChar()
            }
            previous = decoded[index].code
        }
        chars = decoded

        // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes "cdeab".
        if (rotation > 0) {
            val copy = chars.copyOf()
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }

        if (reverse) {
            val source = chars
            chars = CharArray(length) { index -> source[length - index - 1] }
        }

        // Lowers every code by shift, applied after rotation and reversal.
        if (shift > 0) {
            for (index in 0 until length) {
                chars[index] = chars[index] - shift
            }
        }
        return String(chars)
    }

    companion object {
        private val CHAR_TABLE = charArrayOf()
    }
}
