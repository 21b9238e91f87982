package com.belvevia.sdk.chat.chatapi.history

/** One past conversation as the history lists it. */
data class Conversation(
    val conversationId: String,
    val conversationSummary: String?,
    val timestamp: String?
)
