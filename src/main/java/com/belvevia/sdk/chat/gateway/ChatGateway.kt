/*
 * Declares the chat server's operations as RxJava Singles and Completables, plus the response
 * holders they return. Three of the responses implement WithFeedback, so a caller can read an
 * optional visual-feedback URL from them and load it with getVisualFeedback. The conversation list
 * carries paging instead and has no feedback URL.
 */
package com.belvevia.sdk.chat.gateway

import com.belvevia.domainmodule.chat.model.SymptomSuggestion
import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback
import com.belvevia.sdk.chat.entity.Conversation
import com.belvevia.sdk.chat.entity.ConversationUpdate
import com.belvevia.sdk.chat.entity.Issue
import com.belvevia.sdk.chat.entity.OutgoingMessage
import com.belvevia.sdk.chat.entity.Paging
import com.belvevia.sdk.chat.entity.Rating
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The chat server as the chat's use cases see it. Failures arrive as ChatError.
 */
interface ChatGateway {
    /**
     * Returns the conversation list with its paging, and no feedback URL.
     */
    fun getConversations(): Single<ConversationsResponse>
    fun getConversation(conversationId: String): Single<ConversationResponse>
    fun getMessages(conversationId: String): Single<ConversationUpdateResponse>
    fun createConversation(): Single<ConversationResponse>
    fun startHealthcheckConversation(flowId: String, skipAlreadyAnswered: Boolean): Single<ConversationResponse>
    /**
     * Answers with a ConversationUpdate built from the server's message list, along with that
     * answer's own feedback URL.
     */
    fun sendMessage(conversationId: String, outgoingMessage: OutgoingMessage): Single<ConversationUpdateResponse>
    fun undoMessage(conversationId: String): Single<UndoResponse>
    fun sendRating(conversationId: String, messageId: String, rating: Rating): Completable
    fun reportMessage(conversationId: String, messageId: String, issue: Issue): Completable
    fun deleteConversation(conversationId: String): Completable
    fun getSuggestion(conversationId: String, query: String): Single<List<SymptomSuggestion>>
    /**
     * Takes a whole URL, such as a feedbackUrl from one of the responses below, rather than a path
     * under the chat endpoints.
     */
    fun getVisualFeedback(url: String): Single<VisualFeedback>
}

/** A response that may point at a visual feedback to load. */
interface WithFeedback {
    /**
     * Null when the server sends no feedback to load.
     */
    val feedbackUrl: String?
}

data class ConversationResponse(
    val conversation: Conversation,
    override val feedbackUrl: String?
) : WithFeedback

data class ConversationUpdateResponse(
    val conversationUpdate: ConversationUpdate,
    override val feedbackUrl: String?
) : WithFeedback

/** The ids (server ids) of the messages an undo removed. */
data class UndoResponse(
    val deletedMessageIds: List<String>,
    override val feedbackUrl: String?
) : WithFeedback

data class ConversationsResponse(val conversations: List<Conversation>, val paging: Paging)
