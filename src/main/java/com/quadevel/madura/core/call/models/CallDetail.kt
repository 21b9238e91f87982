/*
 * Holds mutable state for one call, such as timing, mute flags and speaker flags, plus values
 * derived from the current call request.
 */
package com.quadevel.madura.core.call.models

import android.os.SystemClock

class CallDetail {
    var callRequest: CallRequest? = null
    var disconnectType: DisconnectReason = DisconnectReason.NONE
    /**
     * These derived values are null, and isIncoming is false, until callRequest is set.
     */
    val callType: CallType?
        get() = callRequest?.callType
    val userName: String?
        get() = callRequest?.userName
    val userAvatarUrl: String?
        get() = callRequest?.userAvatar
    var callStartBaseTime: Long = 0
    /**
     * Takes the monotonic elapsed-realtime clock when the object is built, so clock changes do not
     * affect it.
     */
    var callInitBaseTime: Long = SystemClock.elapsedRealtime()
    var waitDurationInSecs = 0L
    var durationInSecs = 0L
    val isIncoming: Boolean
        get() = callRequest?.callMode == CallMode.INCOMING
    var isAudioMuted = false
    var isRemoteVideoMuted = false
    var isVideoMuted = false
    var isSpeakerOn: Boolean = false
    var isRemoteVideoAvailable = false
}
