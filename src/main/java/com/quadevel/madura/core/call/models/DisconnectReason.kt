/*
 * Why a call ended, grouped by whether the local or remote side caused it.
 */
package com.quadevel.madura.core.call.models

enum class DisconnectReason {
    NONE,
    AUTO,

    //local reasons
    TIMEOUT,
    CANCELLED,
    NETWORK_ERROR,
    MEDIA_ERROR,
    HUNG_UP,

    //remote reasons
    REMOTE_NETWORK_ERROR,
    REMOTE_CANCELLED,
    REMOTE_HUNG_UP
}
