package com.belvevia.sdk.chat.entity

/**
 * How a conversation begins: a new one, an existing one by id, or a health-check flow.
 */
sealed class StartConversationStrategy {
    object Create : StartConversationStrategy()
    data class Open(val conversationId: String) : StartConversationStrategy()
    data class Healthcheck(val flowId: String, val skipPreviouslyAnswered: Boolean) : StartConversationStrategy()
}
