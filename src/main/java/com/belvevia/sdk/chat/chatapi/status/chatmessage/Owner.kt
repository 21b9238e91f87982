package com.belvevia.sdk.chat.chatapi.status.chatmessage

/** Who wrote a [ChatMessage]. */
enum class Owner {
    USER,
    BOT,
    DOCTOR
}
