package com.quadevel.madura.core.call.models

/**
 * Passed to CallRTCDelegate.connectionLost to say why the connection ended.
 */
enum class CallRTCConnectionLostReason {
    QUIT,
    DROPPED,
    LOST,
    OTHER
}
