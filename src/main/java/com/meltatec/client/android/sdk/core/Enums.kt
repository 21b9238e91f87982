package com.meltatec.client.android.sdk.core

object Enums {
    /**
     * Whether an input event came from the user; the wire format sends the ordinal.
     */
    enum class IsTrusted {
        FALSE,
        TRUE
    }
}
