/*
 * Opens a conversation for each incoming request by fetching its messages and its metadata, then
 * merging them into a single Ready status. Messages come through GetAllMessagesUseCase; the
 * conversation itself comes from ChatGateway with visual feedback attached. Each request's stream
 * emits Loading first, then either Ready or Error, and errors never reach the outer stream.
 */
package com.belvevia.sdk.chat.usecase.conversation.open

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback
import com.belvevia.sdk.chat.entity.ConversationUpdate
import com.belvevia.sdk.chat.entity.Paging
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway
import com.belvevia.sdk.chat.gateway.ConversationResponse
import com.belvevia.sdk.chat.usecase.conversation.StartConversationStatus
import com.belvevia.sdk.chat.usecase.conversation.messages.GetAllMessagesRequest
import com.belvevia.sdk.chat.usecase.conversation.messages.GetAllMessagesStatus
import com.belvevia.sdk.chat.usecase.conversation.messages.GetAllMessagesUseCase
import com.belvevia.sdk.chat.usecase.withVisualFeedback
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

internal class OpenConversationUseCase @Inject constructor(
    private val chatGateway: ChatGateway,
    private val getAllMessagesUseCase: GetAllMessagesUseCase
) : AuthenticatedUseCase<OpenConversationRequest, StartConversationStatus>() {

    override fun applyUseCase(
        upstream: Observable<OpenConversationRequest>
    ): Observable<StartConversationStatus> {
        // switchMap disposes the previous request's work when a newer request arrives, so statuses
        // are emitted only for the latest conversation.
        return upstream
            .switchMap { request ->
                val messagesObservable = Observable.just(request)
                    .map { GetAllMessagesRequest(conversationId = request.conversationId) }
                    .compose(getAllMessagesUseCase)
                    .firstOrError()
                    .flatMap { status ->
                        when (status) {
                            is GetAllMessagesStatus.Ready -> Single.just(status.conversation)
                            is GetAllMessagesStatus.Error -> Single.error(status.throwable)
                        }
                    }
                // The feedback value, which may be null, is copied into the conversation inside
                // the response.
                val conversationMetaDataObservable = chatGateway
                    .getConversation(request.conversationId)
                    .withVisualFeedback(chatGateway) { conversationResponse: ConversationResponse,
                                                       feedback: VisualFeedback? ->
                        conversationResponse.copy(
                            conversation = conversationResponse.conversation.copy(
                                visualFeedback = feedback
                            )
                        )
                    }

                // zip emits only after both sources succeed, and fails if either fails. Null
                // messages become an empty list, and null paging becomes Paging.NoPaging.
                Single.zip<ConversationUpdate, ConversationResponse, StartConversationStatus>(
                    messagesObservable,
                    conversationMetaDataObservable,
                    BiFunction { messagesResponse: ConversationUpdate,
                                 conversationResponse: ConversationResponse ->

                        StartConversationStatus.Ready(
                            conversationResponse.conversation.copy(
                                messages = messagesResponse.messages.orEmpty(),
                                paging = messagesResponse.paging ?: Paging.NoPaging
                            )
                        )
                    }
                )
                    .toObservable()
                    .startWith(StartConversationStatus.Loading)
                    .onErrorReturn {
                        // A ChatError is kept as it is, and any other throwable is wrapped as a
                        // NetworkError. Because this handling sits inside switchMap, a failure
                        // ends only this request's stream, never the outer one.
                        val error = it as? ChatError ?: ChatError.NetworkError(it)
                        StartConversationStatus.Error(error)
                    }
            }
    }
}
