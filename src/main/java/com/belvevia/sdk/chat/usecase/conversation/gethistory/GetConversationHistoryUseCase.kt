/*
 * Turns each history request into a stream of statuses from the chat gateway: Loading, then Ready
 * or Error.
 */
package com.belvevia.sdk.chat.usecase.conversation.gethistory

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway
import io.reactivex.Observable
import javax.inject.Inject

/** Loads the user's conversations; a failure becomes an Error status and later requests still run. */
class GetConversationHistoryUseCase @Inject constructor(
    private val chatGateway: ChatGateway
) : AuthenticatedUseCase<GetConversationHistoryRequest, GetConversationHistoryStatus>() {

    /**
     * switchMap drops the gateway call still pending when a new request arrives, so only the
     * latest request's statuses come out. onErrorReturn comes after startWith, so a failure ends
     * only that inner stream. A ChatError passes through unchanged; any other throwable is wrapped
     * in a NetworkError.
     */
    override fun applyUseCase(upstream: Observable<GetConversationHistoryRequest>): Observable<GetConversationHistoryStatus> =
        upstream.switchMap {
            chatGateway.getConversations()
                .map<GetConversationHistoryStatus> { GetConversationHistoryStatus.Ready(it.conversations) }
                .toObservable()
                .startWith(GetConversationHistoryStatus.Loading)
                .onErrorReturn { GetConversationHistoryStatus.Error(it as? ChatError ?: ChatError.NetworkError(it)) }
        }
}
