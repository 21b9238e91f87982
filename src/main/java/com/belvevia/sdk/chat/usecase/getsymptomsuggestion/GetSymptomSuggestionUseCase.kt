/*
 * Turns a stream of symptom queries into Loading, Ready or Error statuses by waiting for input to
 * settle and then asking the chat gateway for a suggestion, with a newer query cancelling any
 * earlier lookup.
 */
package com.belvevia.sdk.chat.usecase.getsymptomsuggestion

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class GetSymptomSuggestionUseCase @Inject constructor(
    private val chatGateway: ChatGateway,
) : AuthenticatedUseCase<GetSymptomSuggestionRequest, GetSymptomSuggestionStatus>() {

    override fun applyUseCase(
        upstream: Observable<GetSymptomSuggestionRequest>,
    ): Observable<GetSymptomSuggestionStatus> {
        // Only a query with no successor inside 200 ms passes: typing "hea" then "head" quickly
        // sends only "head".
        return upstream
            .debounce(200, TimeUnit.MILLISECONDS)
            .switchMap { request ->
                chatGateway
                    .getSuggestion(conversationId = request.conversationId, query = request.query)
                    .map<GetSymptomSuggestionStatus> { GetSymptomSuggestionStatus.Ready(suggestion = it) }
                    .toObservable()
                    .startWith(GetSymptomSuggestionStatus.Loading)
                    .onErrorReturn {
                        // Failures that are not ChatError are wrapped as NetworkError; catching
                        // inside switchMap keeps the outer stream alive for later queries.
                        GetSymptomSuggestionStatus.Error(it as? ChatError ?: ChatError.NetworkError(it))
                    }
            }
    }
}
