package com.belvevia.sdk.chat.chatapi

import com.belvevia.sdk.chat.entity.Message

/** A message with its place in its run of messages by one owner. */
internal data class PositionedMessage(
    val isTopOfGroup: Boolean,
    val isBottomOfGroup: Boolean,
    val message: Message
)
