package com.belvevia.sdk.core.config.environments.prod

import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.Urls
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

/** Samsung Prod Environment */
@EncryptStrings
class SamsungProductionConfig @Inject constructor() : EnvironmentConfig {

    init {
        Urls.setPhpServerUrl(phpServerUrl)
        Urls.setRubyServerUrl(rubyServerUrl)
    }

    override val rubyServerUrl: String
        get() = decode(32, '\u0000', 31).intern()

    override val phpServerUrl: String
        get() = decode(0, '\u0000', 32).intern()

    override fun getName(): String = appName

    override fun getAiServerUrl(): String = aiServerUrl

    override fun getWebAppUrl(): String = webAppUrl

    override fun getOnfidoKey() = onfidoKey

    override fun getOnfidoUrl() = "https://api.onfido.com"

    override fun getS3AccessKey() = s3AccessKey

    override fun getS3SecretKey() = s3SecretKey

    override fun getGoogleSenderId(): String = googleSenderId

    override fun getHealthReportUrl(): String = healthReportUrl

    override fun isLoggingEnabled(): Boolean = loggingEnabled

    override fun isNonFatalReportingEnabled(): Boolean = nonFatalReportingEnabled

    private val appName = decode(63, '\u93A5', 10).intern()

    private val aiServerUrl = decode(73, '\u6107', 36).intern()

    private val webAppUrl = decode(109, '\u0000', 32).intern()

    private val healthReportUrl = decode(141, '\u0000', 48).intern()

    private val googleSenderId = decode(189, '\u1FE5', 12).intern()

    private val onfidoKey = decode(201, '\u0000', 37).intern()

    private val s3AccessKey = decode(238, '\u0000', 20).intern()

    private val s3SecretKey = decode(258, '\u0000', 40).intern()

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
