/*
 * Retrofit interface for the chat endpoints. Every path is relative to the base URL that
 * ChatGatewayModule copies from the AI server's Retrofit, except getVisualFeedback's. Calls return
 * RxJava 2 Singles of the models Gson reads, or Completables where any response body is ignored.
 * Each request is sent when it is subscribed. RetrofitChatGateway wraps these calls, mapping their
 * results to entities and their failures to ChatError.
 */
package com.belvevia.sdk.chat.gateway.network

import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback
import com.belvevia.sdk.chat.gateway.model.ConversationModel
import com.belvevia.sdk.chat.gateway.model.ConversationsModel
import com.belvevia.sdk.chat.gateway.model.MessagesModel
import com.belvevia.sdk.chat.gateway.model.UndoModel
import com.belvevia.sdk.chat.gateway.model.suggestion.SuggestionModel
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The chat endpoints of the AI server. */
interface ChatService {

    @GET("api/v1/chat/conversations")
    fun getConversations(): Single<ConversationsModel>

    /**
     * Same path as getConversations, but POST; the gateway sends {} as the body.
     */
    @POST("api/v1/chat/conversations")
    fun createConversation(@Body body: JsonObject): Single<ConversationModel>

    @POST("api/v1/chat/conversations/healthcheck")
    fun startHealthcheckConversation(@Body body: JsonObject): Single<ConversationModel>

    @GET("api/v1/chat/conversations/{conversationId}")
    fun getConversation(@Path("conversationId") conversationId: String): Single<ConversationModel>

    @DELETE("api/v1/chat/conversations/{conversationId}")
    fun deleteConversation(@Path("conversationId") conversationId: String): Completable

    @GET("api/v1/chat/conversations/{conversationId}/messages")
    fun getMessages(@Path("conversationId") conversationId: String): Single<MessagesModel>

    /**
     * The body is the {type, value} object from ChatModelMapper.toBody; the answer is read as a
     * MessagesModel.
     */
    @POST("api/v1/chat/conversations/{conversationId}/messages")
    fun sendMessage(@Path("conversationId") conversationId: String, @Body body: JsonObject): Single<MessagesModel>

    /**
     * Sends no body, only the conversation id in the path.
     */
    @POST("api/v1/chat/conversations/{conversationId}/undo")
    fun undo(@Path("conversationId") conversationId: String): Single<UndoModel>

    @POST("api/v1/chat/conversations/{conversationId}/messages/{messageId}/rating")
    fun sendRating(
        @Path("conversationId") conversationId: String,
        @Path("messageId") messageId: String,
        @Body body: JsonObject
    ): Completable

    @POST("api/v1/chat/conversations/{conversationId}/messages/{messageId}/report")
    fun reportMessage(
        @Path("conversationId") conversationId: String,
        @Path("messageId") messageId: String,
        @Body body: JsonObject
    ): Completable

    /**
     * Retrofit encodes query into the URL as ?query=…; each element of the list is read through
     * the registered SuggestionDeserializer.
     */
    @GET("api/v1/chat/conversations/{conversationId}/suggestions")
    fun getSuggestions(
        @Path("conversationId") conversationId: String,
        @Query("query") query: String
    ): Single<List<SuggestionModel>>

    /**
     * Has no relative path: the full URL passed in replaces the base URL, so the feedback may be
     * fetched from another host.
     */
    @GET
    fun getVisualFeedback(@Url url: String): Single<VisualFeedback>
}
