/*
 * The two media kinds of a call; CallRequest.isVideoCall checks for VIDEO.
 */
package com.quadevel.madura.core.call.models

enum class CallType {
    AUDIO,
    VIDEO;
}
