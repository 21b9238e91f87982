package com.belvevia.sdk.chat.chatapi.status.chatmessage

/** The kinds of [ChatMessage]; each subclass names its own. */
enum class ChatMessageType {
    TEXT,
    RATE,
    IMAGE,
    MAP,
    LEAFLET,
    NOTICE,
    TRIAGE_OUTCOME,
    TYPING
}
