/*
 * Sends a message rating through the chat gateway for each request, emitting Loading first, then
 * Ready once the call completes or Error if it fails.
 */
package com.belvevia.sdk.chat.usecase.send.rating

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway
import io.reactivex.Observable
import javax.inject.Inject

internal class SendRatingUseCase @Inject constructor(
    private val chatGateway: ChatGateway,
) : AuthenticatedUseCase<SendRatingRequest, SendRatingStatus>() {

    override fun applyUseCase(
        upstream: Observable<SendRatingRequest>,
    ): Observable<SendRatingStatus> {
        // switchMap disposes an unfinished send when a newer request arrives, so only the latest
        // rating's outcome is reported.
        return upstream
            .switchMap { request ->
                chatGateway
                    .sendRating(
                        conversationId = request.conversationId,
                        messageId = request.messageId,
                        rating = request.rating,
                    )
                    .andThen(Observable.just<SendRatingStatus>(SendRatingStatus.Ready))
                    .onErrorReturn {
                        // Any failure other than a ChatError is wrapped as NetworkError; startWith
                        // comes after this, so Loading still comes first.
                        SendRatingStatus.Error(it as? ChatError ?: ChatError.NetworkError(it))
                    }
                    .startWith(SendRatingStatus.Loading)
            }
    }
}
