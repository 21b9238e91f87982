package com.belvevia.sdk.chat.chatapi.status.chatmessage

/**
 * The bot's typing indicator, of type [ChatMessageType.TYPING], shown while a reply is loading.
 */
class TypingChatMessage : ChatMessage(
    id = "typing",
    owner = Owner.BOT,
    networkStatus = NetworkStatus.Syncing,
    isTopOfChatMessageGroup = true,
    isEndOfChatMessageGroup = true,
    type = ChatMessageType.TYPING
)
