/*
 * Sorts chat failures into four sealed kinds, each wrapping the underlying throwable.
 */
package com.belvevia.sdk.chat.entity.error

sealed class ChatError(open val throwable: Throwable) : Throwable() {
    /**
     * Overriding throwable in the constructor puts it into each data class's equals and toString.
     */
    data class ServerError(override val throwable: Throwable) : ChatError(throwable)
    data class AuthError(override val throwable: Throwable) : ChatError(throwable)
    data class NetworkError(override val throwable: Throwable) : ChatError(throwable)
    data class EtagError(override val throwable: Throwable) : ChatError(throwable)
}
