package com.quadevel.madura.core.call.models

/**
 * Call direction; CallDetail.isIncoming is true only for INCOMING.
 */
enum class CallMode {
    INCOMING,
    OUTGOING
}
