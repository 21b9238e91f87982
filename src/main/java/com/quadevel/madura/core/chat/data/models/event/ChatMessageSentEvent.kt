/*
 * Wraps one outgoing ChatMessage for delivery to onMessageSent.
 */
package com.quadevel.madura.core.chat.data.models.event

import com.quadevel.madura.core.chat.data.models.ChatMessage

data class ChatMessageSentEvent(
    val chatMessage: ChatMessage
)
