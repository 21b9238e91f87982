/*
 * Implements ChatGateway by calling ChatService, turning each server model into entities with
 * ChatModelMapper, and passing the server's feedback_url on unchanged. Every Single ends in
 * mapErrors, and every Completable goes through the same toChatError mapping. A failure from any
 * of these calls therefore reaches the caller as a ChatError. The class keeps no state beyond the
 * injected service.
 */
package com.belvevia.sdk.chat.gateway

import com.belvevia.domainmodule.chat.model.SymptomSuggestion
import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback
import com.belvevia.sdk.chat.entity.Issue
import com.belvevia.sdk.chat.entity.OutgoingMessage
import com.belvevia.sdk.chat.entity.Paging
import com.belvevia.sdk.chat.entity.Rating
import com.belvevia.sdk.chat.entity.error.ChatError
import com.belvevia.sdk.chat.gateway.network.ChatService
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject

/**
 * The chat gateway over the AI server's chat endpoints. A refused token is an AuthError, a stale
 * version (412) an EtagError, any other HTTP failure a ServerError, no answer a NetworkError.
 */
class RetrofitChatGateway @Inject constructor(private val chatService: ChatService) : ChatGateway {

    /**
     * A missing conversation list becomes empty. A before cursor becomes Paging.Before; without
     * one, paging is NoPaging.
     */
    override fun getConversations(): Single<ConversationsResponse> =
        chatService.getConversations()
            .map { model ->
                ConversationsResponse(
                    model.conversations.orEmpty().map(ChatModelMapper::toConversation),
                    model.before?.let(Paging::Before) ?: Paging.NoPaging
                )
            }
            .mapErrors()

    override fun getConversation(conversationId: String): Single<ConversationResponse> =
        chatService.getConversation(conversationId)
            .map { ConversationResponse(ChatModelMapper.toConversation(it), it.feedbackUrl) }
            .mapErrors()

    override fun getMessages(conversationId: String): Single<ConversationUpdateResponse> =
        chatService.getMessages(conversationId)
            .map { ConversationUpdateResponse(ChatModelMapper.toConversationUpdate(it), it.feedbackUrl) }
            .mapErrors()

    /**
     * Posts an empty JSON object, {}, as the body.
     */
    override fun createConversation(): Single<ConversationResponse> =
        chatService.createConversation(JsonObject())
            .map { ConversationResponse(ChatModelMapper.toConversation(it), it.feedbackUrl) }
            .mapErrors()

    /**
     * For flowId "f1" and true, the body is {"flow_id":"f1","skip_previously_answered":true}.
     */
    override fun startHealthcheckConversation(flowId: String, skipAlreadyAnswered: Boolean): Single<ConversationResponse> =
        chatService.startHealthcheckConversation(JsonObject().apply {
            addProperty("flow_id", flowId)
            addProperty("skip_previously_answered", skipAlreadyAnswered)
        })
            .map { ConversationResponse(ChatModelMapper.toConversation(it), it.feedbackUrl) }
            .mapErrors()

    override fun sendMessage(conversationId: String, outgoingMessage: OutgoingMessage): Single<ConversationUpdateResponse> =
        chatService.sendMessage(conversationId, ChatModelMapper.toBody(outgoingMessage))
            .map { ConversationUpdateResponse(ChatModelMapper.toConversationUpdate(it), it.feedbackUrl) }
            .mapErrors()

    /**
     * A missing deleted_message_ids becomes an empty list.
     */
    override fun undoMessage(conversationId: String): Single<UndoResponse> =
        chatService.undo(conversationId)
            .map { UndoResponse(it.deletedMessageIds.orEmpty(), it.feedbackUrl) }
            .mapErrors()

    /**
     * Completables have no mapErrors helper, so this call, reportMessage and deleteConversation
     * each map their failures through toChatError inline.
     */
    override fun sendRating(conversationId: String, messageId: String, rating: Rating): Completable =
        chatService.sendRating(conversationId, messageId, JsonObject().apply {
            addProperty("value", rating.value)
            addProperty("comment", rating.comment)
        }).onErrorResumeNext { Completable.error(toChatError(it)) }

    override fun reportMessage(conversationId: String, messageId: String, issue: Issue): Completable =
        chatService.reportMessage(conversationId, messageId, JsonObject().apply {
            addProperty("category", issue.category)
            addProperty("comment", issue.comment)
        }).onErrorResumeNext { Completable.error(toChatError(it)) }

    override fun deleteConversation(conversationId: String): Completable =
        chatService.deleteConversation(conversationId)
            .onErrorResumeNext { Completable.error(toChatError(it)) }

    override fun getSuggestion(conversationId: String, query: String): Single<List<SymptomSuggestion>> =
        chatService.getSuggestions(conversationId, query)
            .map { suggestions -> suggestions.map(ChatModelMapper::toSymptomSuggestion) }
            .mapErrors()

    /**
     * Passes the URL straight to the service, so a full feedbackUrl reaches its own host instead
     * of a path under the base URL.
     */
    override fun getVisualFeedback(url: String): Single<VisualFeedback> =
        chatService.getVisualFeedback(url).mapErrors()

    /**
     * Catches a failure anywhere upstream, including an exception thrown inside an earlier map
     * step, and replaces it with its ChatError.
     */
    private fun <T> Single<T>.mapErrors(): Single<T> = onErrorResumeNext { Single.error(toChatError(it)) }

    /**
     * The order of the branches matters. An existing ChatError passes through unchanged, so
     * mapping twice keeps it. The two specific status codes are tested before the general
     * HttpException branch. For example, a 412 becomes EtagError, a 500 becomes ServerError and a
     * socket timeout, being an IOException, becomes NetworkError. Anything else, such as an
     * exception from mapping, is a ServerError.
     */
    private fun toChatError(throwable: Throwable): ChatError = when {
        throwable is ChatError -> throwable
        throwable is HttpException && throwable.code() == HTTP_UNAUTHORIZED -> ChatError.AuthError(throwable)
        throwable is HttpException && throwable.code() == HTTP_PRECONDITION_FAILED -> ChatError.EtagError(throwable)
        throwable is HttpException -> ChatError.ServerError(throwable)
        throwable is IOException -> ChatError.NetworkError(throwable)
        else -> ChatError.ServerError(throwable)
    }

    private companion object {
        const val HTTP_UNAUTHORIZED = 401
        const val HTTP_PRECONDITION_FAILED = 412
    }
}
