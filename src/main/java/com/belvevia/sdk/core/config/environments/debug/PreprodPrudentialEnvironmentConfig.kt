/*
 * Supplies one pre-production environment's settings, most of them fixed constants from its
 * companion object. Only the AI server URL can vary: it is taken once, at construction, from the
 * settings gateway's override, and falls back to the constant when the gateway returns null.
 */
package com.belvevia.sdk.core.config.environments.debug

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.guardsquare.dexguard.annotation.EncryptStrings
import javax.inject.Inject

@EncryptStrings
internal class PreprodPrudentialEnvironmentConfig @Inject constructor(
    gateway: SdkSettingsGateway
) : EnvironmentConfig {
    override val name: String = ""

    override val isNonFatalReportingEnabled: Boolean = false

    /**
     * The server URLs are getters over constants, while most other values are stored when the
     * object is built; either way none of them changes afterwards.
     */
    override val phpServerUrl: String
        get() = PHP_SERVER_URL
    override val rubyServerUrl: String
        get() = RUBY_SERVER_URL
    /**
     * Read once in the constructor, so an override set after this config is built takes effect
     * only in a new instance.
     */
    override val aiServerUrl: String = gateway.getAIEnvironmentOverride() ?: AI_SERVER_URL
    override val googleSenderId: String = GOOGLE_SENDER_ID
    override val onfidoKey: String = ONFIDO_API_KEY
    override val healthReportUrl: String = HEALTH_REPORT_URL
    override val webAppUrl: String = WEB_APP_URL
    override val s3AccessKey: String = AWS_ACCESS_KEY
    override val s3SecretKey: String = AWS_SECRET_KEY
    override val onfidoUrl: String
        get() = ""
    /**
     * Logging is on here, so SdkLogger writes for this environment, while non-fatal reporting
     * stays off.
     */
    override val isLoggingEnabled: Boolean = true

    companion object {
        private const val AI_SERVER_URL = ""
        private const val AWS_ACCESS_KEY = ""
        private const val AWS_SECRET_KEY = ""
        private const val GOOGLE_SENDER_ID = ""
        private const val HEALTH_REPORT_URL = ""
        private const val ONFIDO_API_KEY = ""
        private const val PHP_SERVER_URL = ""
        private const val RUBY_SERVER_URL = ""
        private const val WEB_APP_URL = ""
    }
}
