/*
 * Loads the first page of conversation history for each request. It emits Loading, then Ready with
 * the gateway's conversations and paging data, or Error if the fetch fails.
 */
package com.belvevia.sdk.chat.usecase.conversation.gethistorypage

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.gateway.ChatGateway
import com.belvevia.sdk.chat.entity.error.ChatError

import io.reactivex.Observable

import javax.inject.Inject

internal class GetFirstConversationHistoryUseCase @Inject constructor(
    private val chatGateway: ChatGateway
) : AuthenticatedUseCase<GetFirstConversationHistoryPageRequest, GetFirstConversationHistoryPageStatus>() {

    override fun applyUseCase(
        upstream: Observable<GetFirstConversationHistoryPageRequest>
    ): Observable<GetFirstConversationHistoryPageStatus> = upstream
        .switchMap {
            // getConversations takes nothing from the request, so the request's contents do not
            // change what is fetched. A newer request replaces a fetch that is still running.
            chatGateway.getConversations()
                .map<GetFirstConversationHistoryPageStatus> { GetFirstConversationHistoryPageStatus.Ready(it.conversations, it.paging) }
                .toObservable()
                .startWith(GetFirstConversationHistoryPageStatus.Loading)
                .onErrorReturn {
                    // Failures become an Error status instead of ending the stream, with
                    // non-ChatError throwables wrapped as NetworkError.
                    GetFirstConversationHistoryPageStatus.Error(
                        it as? ChatError ?: ChatError.NetworkError(it)
                    )
                }
        }
}
