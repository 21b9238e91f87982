/*
 * Turns each open-page request into a stream of statuses: Loading first, then Ready once the
 * conversation and its first page of messages have both been fetched, or Error if either fetch
 * fails. Before merging, the conversation fetch is given visual feedback through the gateway. The
 * messages and paging from the message page then overwrite those on the conversation.
 */
package com.belvevia.sdk.chat.usecase.conversation.openpage

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.Paging
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.ChatGateway
import com.belvevia.sdk.chat.gateway.ConversationResponse
import com.belvevia.sdk.chat.gateway.ConversationUpdateResponse
import com.belvevia.sdk.chat.usecase.conversation.openpage.OpenFirstConversationPageStatus.Error
import com.belvevia.sdk.chat.usecase.conversation.openpage.OpenFirstConversationPageStatus.Loading
import com.belvevia.sdk.chat.usecase.conversation.openpage.OpenFirstConversationPageStatus.Ready
import com.belvevia.sdk.chat.usecase.withVisualFeedback

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import javax.inject.Inject

/**
 * The injected chatGateway is the only data source, serving the messages, the conversation and the
 * visual feedback.
 */
class OpenFirstConversationPageUseCase @Inject constructor(
    private val chatGateway: ChatGateway
) : AuthenticatedUseCase<OpenFirstConversationPageRequest, OpenFirstConversationPageStatus>() {
    /**
     * switchMap drops an unfinished load when a new request arrives. zip emits only after both
     * fetches succeed, and null messages or paging become an empty list or NoPaging. onErrorReturn
     * sits on the inner stream, so any failure becomes Error, with a non-ChatError wrapped in
     * NetworkError, and later requests still run.
     */
    override fun applyUseCase(upstream: Observable<OpenFirstConversationPageRequest>):
            Observable<OpenFirstConversationPageStatus> = upstream.switchMap { request ->
        Single.zip(
            chatGateway.getMessages(
                request.conversationId
            ),
            chatGateway.getConversation(
                request.conversationId
            ).withVisualFeedback(chatGateway) { conversationResponse, feedback ->
                conversationResponse.copy(
                    conversation = conversationResponse.conversation.copy(visualFeedback = feedback)
                )
            },
            // The first page of messages replaces the conversation's own messages and paging
            BiFunction<ConversationUpdateResponse, ConversationResponse, OpenFirstConversationPageStatus> { messagesResponse, conversationResponse ->
                Ready(
                    conversationResponse.conversation.copy(
                        messages = messagesResponse.conversationUpdate.messages ?: emptyList(),
                        paging = messagesResponse.conversationUpdate.paging ?: Paging.NoPaging
                    )
                )
            }
        ).toObservable()
            .startWith(Loading)
            .onErrorReturn { throwable ->
                Error(throwable as? ChatError ?: ChatError.NetworkError(throwable))
            }
    }
}
