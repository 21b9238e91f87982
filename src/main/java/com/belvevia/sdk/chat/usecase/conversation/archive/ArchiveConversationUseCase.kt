/*
 * Turns a stream of archive requests into a stream of statuses by asking the chat gateway to
 * delete each conversation. For each request it emits Loading first, then Ready once the deletion
 * completes, or Error if it fails. A newer request cancels the pending one.
 */
package com.belvevia.sdk.chat.usecase.conversation.archive

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.chatapi.interactors.archiveconversation.ArchiveConversationRequest
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Archives (delete) a conversation.
 */
class ArchiveConversationUseCase @Inject constructor(
    private val chatGateway: ChatGateway
) : AuthenticatedUseCase<ArchiveConversationRequest, ArchiveConversationStatus>() {
    /**
     * switchMap drops the previous deletion when a new request arrives, so only the latest
     * request's statuses are emitted. Failures that are not already ChatError are wrapped as
     * NetworkError. Because the error handling sits inside switchMap, a failed deletion does not
     * end the outer stream.
     */
    @Suppress("FunctionMaxLength")
    override fun applyUseCase(upstream: Observable<ArchiveConversationRequest>): Observable<ArchiveConversationStatus> =
        upstream
            .switchMap { request ->
                chatGateway.deleteConversation(request.conversationId)
                    .andThen(
                        Observable.just<ArchiveConversationStatus>(
                            ArchiveConversationStatus.Ready
                        )
                    )
                    .startWith(ArchiveConversationStatus.Loading)
                    .onErrorReturn { throwable ->
                        ArchiveConversationStatus.Error(
                            throwable as? ChatError ?: ChatError.NetworkError(throwable)
                        )
                    }
            }
}
