package com.belvevia.domainmodule.language.gateway

import io.reactivex.Completable

/** The language the SDK asks the servers to answer in. */
interface LanguageGateway {
    /** The language set last, or the SDK's default language. */
    fun getLanguage(): String

    fun setLanguage(language: String): Completable
}
