package com.belvevia.sdk.chat.entity

import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback

/** A conversation with its messages. progress is the percentage of the flow done. */
data class Conversation(
    val conversationMetadata: ConversationMetadata,
    val messages: List<Message>,
    val paging: Paging,
    val progress: Int,
    val visualFeedback: VisualFeedback?
)

data class ConversationMetadata(val id: String, val summary: String?, val createdAt: String?)

/** The messages the server added after a send; fields it leaves out are null. */
data class ConversationUpdate(
    val messages: List<Message>?,
    val paging: Paging?,
    val progress: Int?,
    val visualFeedback: VisualFeedback?
)

/** Whether more messages (or conversations) lie before the ones loaded. */
sealed class Paging {
    object NoPaging : Paging()
    data class Before(val cursor: String) : Paging()
}

/** A problem the user reports about a message. */
data class Issue(val category: String, val comment: String?)
