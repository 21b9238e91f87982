package com.belvevia.sdk.chat.chatapi.status

import com.belvevia.sdk.chat.chatapi.status.chatmessage.ChatMessage

/**
 * One view of the conversation: its progress, a general error if any, the input it expects and
 * the messages to show, oldest first.
 */
data class ChatStatus(
    val chatProgressPercent: Int,
    val generalError: GeneralError?,
    val inputWidgetType: InputWidgetType,
    val chatMessageList: List<ChatMessage>
)
