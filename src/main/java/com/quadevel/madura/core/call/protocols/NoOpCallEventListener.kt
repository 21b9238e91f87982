/*
 * Gives an open, do-nothing implementation of every CallEventListener callback, so a listener can
 * subclass it and override only the events it needs; each method just returns Unit and ignores its
 * arguments.
 */
package com.quadevel.madura.core.call.protocols

import com.quadevel.madura.core.call.models.AudioVolumeIndicator
import com.quadevel.madura.core.call.models.CallStats

open class NoOpCallEventListener : CallEventListener {
    /**
     * Overrides that call super only reach this empty body, so skipping super changes nothing.
     */
    override fun onConnected(callIdentifier: String?, uid: Int, elapsed: Int) = Unit

    override fun onConnectionLost() = Unit

    /**
     * Ignores the possibly null stats, so a subclass wanting the call summary must override this.
     */
    override fun onDisconnected(callStats: CallStats?) = Unit

    /**
     * Error codes are dropped silently here; override to surface them.
     */
    override fun onError(err: Int) = Unit

    override fun onRemoteConnected(uid: Int, elapsed: Int) = Unit

    override fun onConnectionInterrupted() = Unit

    override fun onReConnected(callIdentifier: String?, uid: Int, elapsed: Int) = Unit

    override fun onRemoteOffline(uid: Int) = Unit

    override fun onAudioRouteChanged(audioRoute: Int) = Unit

    override fun onAudioVolumeIndication(audioVolumeInfo: Array<AudioVolumeIndicator>?, totalVolume: Int) = Unit

    override fun onRemoteMuteAudio(uid: Int, muted: Boolean) = Unit

    override fun onRemoteMuteVideo(uid: Int, muted: Boolean) = Unit

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) = Unit

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) = Unit

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) = Unit

    override fun onVideoSizeChanged(uid: Int, width: Int, height: Int, rotation: Int) = Unit

    override fun onRemoteEnableVideo(uid: Int, enabled: Boolean) = Unit
}
