package com.belvevia.sdk.chat.gateway.model

import com.google.gson.annotations.SerializedName

/** A conversation as the chat server sends it; messages only where it sends them. */
data class ConversationModel(
    val id: String,
    val summary: String?,
    @SerializedName("created_at") val createdAt: String?,
    val progress: Int?,
    val messages: List<MessageModel>?,
    @SerializedName("feedback_url") val feedbackUrl: String?
)

data class ConversationsModel(val conversations: List<ConversationModel>?, val before: String?)

/** Messages of a conversation, or the ones a send added. */
data class MessagesModel(
    val messages: List<MessageModel>?,
    val progress: Int?,
    val before: String?,
    @SerializedName("feedback_url") val feedbackUrl: String?
)

data class UndoModel(
    @SerializedName("deleted_message_ids") val deletedMessageIds: List<String>?,
    @SerializedName("feedback_url") val feedbackUrl: String?
)
