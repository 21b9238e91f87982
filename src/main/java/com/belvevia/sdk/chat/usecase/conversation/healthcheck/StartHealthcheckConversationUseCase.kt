/*
 * Turns each healthcheck start request into a stream of start statuses by asking the chat gateway
 * to start the conversation with the request's flow id and skip flag. Each run emits Loading
 * first, then either Ready, carrying the conversation with its visual feedback attached, or Error.
 */
package com.belvevia.sdk.chat.usecase.conversation.healthcheck

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway
import com.belvevia.sdk.chat.gateway.ConversationResponse
import com.belvevia.sdk.chat.usecase.conversation.StartConversationStatus
import com.belvevia.sdk.chat.usecase.withVisualFeedback

import io.reactivex.Observable

import javax.inject.Inject

class StartHealthcheckConversationUseCase @Inject constructor(
    private val chatGateway: ChatGateway
) : AuthenticatedUseCase<StartHealthcheckConversationRequest, StartConversationStatus>() {

    override fun applyUseCase(upstream: Observable<StartHealthcheckConversationRequest>): Observable<StartConversationStatus> {
        // switchMap drops any start still in flight when a newer request arrives, so only the
        // latest request's statuses reach subscribers. Errors become an Error status inside this
        // inner stream, so the outer stream keeps running.
        return upstream.switchMap { startHealthcheckConversationRequest ->
            chatGateway.startHealthcheckConversation(startHealthcheckConversationRequest.flowId, startHealthcheckConversationRequest.skipAlreadyAnswered)
                .withVisualFeedback<ConversationResponse, StartConversationStatus>(chatGateway) { status, visualFeedback ->
                    StartConversationStatus.Ready(status.conversation.copy(visualFeedback = visualFeedback))
                }.toObservable()
                .startWith(StartConversationStatus.Loading)
                // Errors that are not already chat errors are reported as network errors
                .onErrorReturn { StartConversationStatus.Error(it as? ChatError ?: ChatError.NetworkError(it)) }
        }
    }
}
