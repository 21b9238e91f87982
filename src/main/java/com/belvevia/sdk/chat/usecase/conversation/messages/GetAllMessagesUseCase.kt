/*
 * Loads one conversation's messages from the chat gateway for each request.
 */
package com.belvevia.sdk.chat.usecase.conversation.messages

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway
import io.reactivex.Observable
import javax.inject.Inject

/** Loads a conversation's messages: Ready with them, or Error. */
internal class GetAllMessagesUseCase @Inject constructor(
    private val chatGateway: ChatGateway
) : AuthenticatedUseCase<GetAllMessagesRequest, GetAllMessagesStatus>() {

    /**
     * Unlike the history use case, this emits no Loading status. switchMap abandons an older
     * request's call when a newer request arrives, and a failure that is not a ChatError is
     * wrapped in a NetworkError.
     */
    override fun applyUseCase(upstream: Observable<GetAllMessagesRequest>): Observable<GetAllMessagesStatus> =
        upstream.switchMap { request ->
            chatGateway.getMessages(request.conversationId)
                .map<GetAllMessagesStatus> { GetAllMessagesStatus.Ready(it.conversationUpdate) }
                .toObservable()
                .onErrorReturn { GetAllMessagesStatus.Error(it as? ChatError ?: ChatError.NetworkError(it)) }
        }
}
