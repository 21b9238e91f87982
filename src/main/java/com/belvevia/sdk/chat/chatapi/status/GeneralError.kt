package com.belvevia.sdk.chat.chatapi.status

/** A failure of the whole conversation rather than of one message. */
enum class GeneralError {
    AUTH_ERROR,
    SYNC_ERROR,
    MESSAGE_ERROR
}
