/*
 * Wraps one incoming ChatMessage for delivery to onNewMessageReceived.
 */
package com.quadevel.madura.core.chat.data.models.event

import com.quadevel.madura.core.chat.data.models.ChatMessage

data class ChatMessageReceivedEvent(
    val chatMessage: ChatMessage
)
