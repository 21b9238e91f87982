package com.belvevia.sdk.chat.chatapi.status.chatmessage

/** Whether a message offers undo, and whether the offer can be taken now. */
enum class UndoStatus {
    ENABLED,
    DISABLED,
    NOT_AVAILABLE
}
