/*
 * Undoes the last message in a conversation through the chat gateway and reports progress as a
 * status stream: Loading first, then Ready with the deleted message ids and visual feedback, or
 * Error when the call fails.
 */
package com.belvevia.sdk.chat.usecase.send.undo

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway
import com.belvevia.sdk.chat.gateway.UndoResponse
import com.belvevia.sdk.chat.usecase.withVisualFeedback
import io.reactivex.Observable
import javax.inject.Inject

internal class UndoUseCase @Inject constructor(private val chatGateway: ChatGateway) :
    AuthenticatedUseCase<UndoRequest, UndoUseCaseStatus>() {
    override fun applyUseCase(upstream: Observable<UndoRequest>): Observable<UndoUseCaseStatus> {
        // switchMap drops any undo still in flight when a new request arrives, so only the latest
        // request's statuses are emitted; failures that are not ChatError are wrapped as
        // NetworkError.
        return upstream.switchMap { request ->
            chatGateway.undoMessage(request.conversationId)
                .withVisualFeedback<UndoResponse, UndoUseCaseStatus>(chatGateway) { data, visualFeedback ->
                    UndoUseCaseStatus.Ready(
                        data.deletedMessageIds,
                        visualFeedback
                    )
                }
                .toObservable()
                .startWith(UndoUseCaseStatus.Loading)
                .onErrorReturn { UndoUseCaseStatus.Error(it as? ChatError ?: ChatError.NetworkError(it)) }
        }
    }
}
