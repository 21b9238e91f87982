/*
 * Sends an outgoing message for each request and reports progress as Loading, Ready or Error
 * statuses. Each request first emits Loading with the message. It then emits Ready, holding the
 * conversation update with the gateway's visual feedback attached plus the message, or Error if
 * the send fails.
 */
package com.belvevia.sdk.chat.usecase.send.text

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway
import com.belvevia.sdk.chat.gateway.ConversationUpdateResponse
import com.belvevia.sdk.chat.usecase.withMinimumInitialDelay
import com.belvevia.sdk.chat.usecase.withVisualFeedback
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

internal class SendMessageUseCase @Inject constructor(
    private val chatGateway: ChatGateway
) : AuthenticatedUseCase<SendMessageRequest, SendMessageStatus>() {
    override fun applyUseCase(upstream: Observable<SendMessageRequest>): Observable<SendMessageStatus> {
        // switchMap cancels an unfinished send when a new request arrives. onErrorReturn sits
        // inside it, so a failed send ends only its own inner stream with Error, and later
        // requests still run. A ChatError passes through unchanged, and any other throwable is
        // wrapped as NetworkError.
        return upstream.switchMap { sendMessageRequest ->
            chatGateway.sendMessage(
                conversationId = sendMessageRequest.conversationId,
                outgoingMessage = sendMessageRequest.outgoingMessage
            )
                .withVisualFeedback<ConversationUpdateResponse, SendMessageStatus>(chatGateway) { response, visualFeedback ->
                    SendMessageStatus.Ready(
                        response.conversationUpdate.copy(visualFeedback = visualFeedback),
                        sendMessageRequest.outgoingMessage)
                }
                .toObservable()
                // keep the loading state visible for at least two seconds
                .withMinimumInitialDelay(2000, TimeUnit.MILLISECONDS)
                .startWith(SendMessageStatus.Loading(sendMessageRequest.outgoingMessage))
                .onErrorReturn { error ->
                    SendMessageStatus.Error(error as? ChatError
                        ?: ChatError.NetworkError(error))
                }
        }
    }
}
