/*
 * Receives call lifecycle, audio and video events from a call service, which takes it through
 * CallService.registerEventListener; implementers must handle every callback, or extend
 * NoOpCallEventListener to override only some.
 */
package com.quadevel.madura.core.call.protocols

import com.quadevel.madura.core.call.models.AudioVolumeIndicator
import com.quadevel.madura.core.call.models.CallStats

interface CallEventListener {
    fun onConnected(callIdentifier: String?, uid: Int, elapsed: Int)

    fun onConnectionLost()

    fun onDisconnected(callStats: CallStats?)

    fun onError(err: Int)

    fun onRemoteConnected(uid: Int, elapsed: Int)

    fun onConnectionInterrupted()

    fun onReConnected(callIdentifier: String?, uid: Int, elapsed: Int)

    fun onRemoteOffline(uid: Int)

    fun onAudioRouteChanged(audioRoute: Int)

    /**
     * audioVolumeInfo may be null, so check it before iterating.
     */
    fun onAudioVolumeIndication(audioVolumeInfo: Array<AudioVolumeIndicator>?, totalVolume: Int)

    fun onRemoteMuteAudio(uid: Int, muted: Boolean)

    fun onRemoteMuteVideo(uid: Int, muted: Boolean)

    fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int)

    fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int)

    fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int)

    /**
     * Adds rotation beside width and height, unlike the first-frame callbacks.
     */
    fun onVideoSizeChanged(uid: Int, width: Int, height: Int, rotation: Int)

    fun onRemoteEnableVideo(uid: Int, enabled: Boolean)
}
