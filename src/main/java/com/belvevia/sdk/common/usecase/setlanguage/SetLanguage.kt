package com.belvevia.sdk.common.usecase.setlanguage

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCase
import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.language.gateway.LanguageGateway
import com.belvevia.domainmodule.usecase.Request
import io.reactivex.Observable

/** The language the servers should answer in, as a language tag ("en-GB"). */
data class SetLanguageRequest(val language: String?) : UseCaseRequest, Request

/** Where setting the language stands. */
sealed class SetLanguageStatus : UseCaseStatus {
    object Loading : SetLanguageStatus()
    data class Ready(val language: String) : SetLanguageStatus()
    data class Error(override val throwable: Throwable) : SetLanguageStatus(), ErrorState
}

/** Keeps the language for the SDK's later requests; a missing or blank language is refused. */
class SetLanguageUseCase(private val languageGateway: LanguageGateway) : UseCase<SetLanguageRequest, SetLanguageStatus> {
    override fun apply(upstream: Observable<SetLanguageRequest>): Observable<SetLanguageStatus> =
        upstream.switchMap { request ->
            val language = request.language.orEmpty()
            languageGateway.setLanguage(language)
                .andThen(Observable.just<SetLanguageStatus>(SetLanguageStatus.Ready(languageGateway.getLanguage())))
                .onErrorReturn { SetLanguageStatus.Error(it) }
                .startWith(SetLanguageStatus.Loading)
        }
}
