package com.belvevia.gatewaymodule.language

import com.belvevia.domainmodule.language.gateway.LanguageGateway
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import io.reactivex.Completable

/** The language requests are made in: the one the user set, else the SDK's default. */
class CurrentLanguage(private val defaultLanguage: String, private val settingsGateway: SdkSettingsGateway) {
    fun get(): String = settingsGateway.language ?: defaultLanguage
}

/** Keeps the chosen language in the SDK's settings, where every request reads it from. */
class RetrofitLanguageGateway(
    private val defaultLanguage: String,
    private val settingsGateway: SdkSettingsGateway
) : LanguageGateway {
    override fun getLanguage(): String = CurrentLanguage(defaultLanguage, settingsGateway).get()

    override fun setLanguage(language: String): Completable = Completable.fromAction {
        require(language.isNotBlank()) { "The language must not be blank" }
        settingsGateway.language = language
    }
}
