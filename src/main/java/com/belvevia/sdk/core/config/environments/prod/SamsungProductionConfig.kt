/*
 * Supplies production values for EnvironmentConfig, rebuilding most strings by passing slices of
 * one shared char array in the companion object to decode. Creating an instance also pushes the
 * PHP and Ruby server URLs into Urls.
 */
package com.belvevia.sdk.core.config.environments.prod

import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

/** Samsung Prod Environment */
@EncryptStrings
class SamsungProductionConfig @Inject constructor() : EnvironmentConfig {

    /**
     * Init blocks and property initializers run in declaration order, so this block can only rely
     * on getters that decode on demand; the fields declared below are still unset here.
     */
    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    /**
     * This getter and phpServerUrl decode again on every read, while the fields below decode once
     * per instance.
     */
    override val rubyServerUrl: String
        get() = decode(32, '\u0000', 31).intern()

    override val phpServerUrl: String
        get() = decode(0, '\u0000', 32).intern()

    override val name: String get() = appName

    override val aiServerUrl: String get() = aiServerUrlValue

    override val webAppUrl: String get() = webAppUrlValue

    override val onfidoKey: String get() = onfidoKeyValue

    override val onfidoUrl: String get() = "https://api.onfido.com"

    override val s3AccessKey: String get() = s3AccessKeyValue

    override val s3SecretKey: String get() = s3SecretKeyValue

    override val googleSenderId: String get() = googleSenderIdValue

    override val healthReportUrl: String get() = healthReportUrlValue

    override val isLoggingEnabled: Boolean get() = loggingEnabled

    override val isNonFatalReportingEnabled: Boolean get() = nonFatalReportingEnabled

    /**
     * The offset and length pairs tile encryptedChars end to end: 0+32 ends at 32, 32+31 at 63,
     * 63+10 at 73, and so on through 258+40 at 298.
     */
    private val appName = decode(63, '\u93A5', 10).intern()

    private val aiServerUrlValue = decode(73, '\u6107', 36).intern()

    private val webAppUrlValue = decode(109, '\u0000', 32).intern()

    private val healthReportUrlValue = decode(141, '\u0000', 48).intern()

    private val googleSenderIdValue = decode(189, '\u1FE5', 12).intern()

    private val onfidoKeyValue = decode(201, '\u0000', 37).intern()

    private val s3AccessKeyValue = decode(238, '\u0000', 20).intern()

    private val s3SecretKeyValue = decode(258, '\u0000', 40).intern()

    /**
     * Both flags start false, and nothing in this class changes them.
     */
    private var nonFatalReportingEnabled = false

    private var loggingEnabled = false

    companion object {
        private val encryptedChars = charArrayOf()

        private const val DECODE_MASK = 331504510015184833L

        /** Decodes [length] chars starting at [offset], XOR-ing each with its index times the mask and [key]. */
        private fun decode(offset: Int, key: Char, length: Int): String {
            val chars = CharArray(length)
            var index = 0
            while (index < length) {
                chars[index] = (encryptedChars[offset + index].code.toLong() xor (index * DECODE_MASK) xor key.code.toLong())
                    .toInt().toChar()
                index++
            }
            return String(chars)
        }
    }
}
