/*
 * Failure kinds a call service can report, covering setup and joining.
 */
package com.quadevel.madura.core.call.models

enum class MaduraRTCCallServiceError {
    callModuleNotInitialized,
    noCallRequest,
    joinCallFailed,
    agoraNotInitialized
}
