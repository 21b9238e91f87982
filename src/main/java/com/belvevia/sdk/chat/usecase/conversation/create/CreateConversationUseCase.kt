/*
 * Turns each create-conversation request into a stream of start statuses. The gateway creates the
 * conversation, and withVisualFeedback is given the same gateway. Its lambda copies the feedback
 * it receives into the returned conversation, wrapped as Ready. The caller sees Loading first,
 * then Ready or Error.
 */
package com.belvevia.sdk.chat.usecase.conversation.create

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.gateway.ChatGateway
import com.belvevia.sdk.chat.gateway.ConversationResponse
import com.belvevia.sdk.chat.usecase.conversation.StartConversationStatus
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.usecase.withVisualFeedback

import io.reactivex.Observable

import javax.inject.Inject

internal class CreateConversationUseCase @Inject constructor(
    private val chatGateway: ChatGateway
) : AuthenticatedUseCase<CreateConversationRequest, StartConversationStatus>() {

    override fun applyUseCase(
        upstream: Observable<CreateConversationRequest>
    ): Observable<StartConversationStatus> {
        // switchMap drops the work for an earlier request when a new one arrives, so only the
        // latest request's statuses reach the caller.
        return upstream
            .switchMap {
                chatGateway
                    .createConversation()
                    .withVisualFeedback<ConversationResponse, StartConversationStatus>(chatGateway) { status, feedback ->
                        StartConversationStatus.Ready(
                            status.conversation.copy(visualFeedback = feedback)
                        )
                    }
                    .toObservable()
                    .startWith(StartConversationStatus.Loading)
                    .onErrorReturn {
                        // Because onErrorReturn sits after startWith, a failure in creation or
                        // feedback ends the inner stream with a single Error status rather than an
                        // error signal. A throwable that is not already a ChatError is wrapped as
                        // NetworkError.
                        StartConversationStatus.Error(
                            it as? ChatError ?: ChatError.NetworkError(it)
                        )
                    }
            }
    }
}
