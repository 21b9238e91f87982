/*
 * Adapts IAvServiceCallback to CallEventListener: every override hands its arguments, unchanged,
 * to the listener given in the constructor. No state is kept and nothing is filtered, merged or
 * reordered. The listener therefore sees events in the same order, and on the same thread, that
 * the service delivers them.
 */
package com.quadevel.agorartc.madurawrapper

import com.quadevel.agorartc.avcall.service.IAvServiceCallback
import com.quadevel.madura.core.call.models.AudioVolumeIndicator
import com.quadevel.madura.core.call.models.CallStats
import com.quadevel.madura.core.call.protocols.CallEventListener

/**
 * A method added to IAvServiceCallback needs a matching forwarding override here, or the listener
 * never hears of that event.
 */
internal class AgoraAvServiceCallback(
    private val callEventListener: CallEventListener
) : IAvServiceCallback {

    /**
     * callIdentifier may be null and is passed on without a check, so the listener must accept
     * null.
     */
    override fun onConnected(callIdentifier: String?, uid: Int, elapsed: Int) {
        callEventListener.onConnected(callIdentifier,uid, elapsed)
    }

    override fun onConnectionInterrupted() {
        callEventListener.onConnectionInterrupted()
    }

    override fun onConnectionLost() {
        callEventListener.onConnectionLost()
    }

    /**
     * callStats may be null and is forwarded as is.
     */
    override fun onDisconnected(callStats: CallStats?) {
        callEventListener.onDisconnected(callStats)
    }



    /**
     * err is the service's raw integer code; no mapping or translation happens here.
     */
    override fun onError(err: Int) {
        callEventListener.onError(err)
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        callEventListener.onFirstLocalVideoFrame(width, height, elapsed)
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        callEventListener.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        callEventListener.onFirstRemoteVideoFrame(uid, width, height, elapsed)
    }

    /**
     * Reconnection carries the same arguments as onConnected, so the listener can tell a first
     * join from a rejoin only by which method is called.
     */
    override fun onReConnected(callIdentifier: String?, uid: Int, elapsed: Int) {
        callEventListener.onReConnected(callIdentifier,uid, elapsed)
    }

    override fun onRemoteConnected(uid: Int, elapsed: Int) {
        callEventListener.onRemoteConnected(uid, elapsed)
    }

    override fun onRemoteEnableVideo(uid: Int, enabled: Boolean) {
        callEventListener.onRemoteEnableVideo(uid, enabled)
    }

    override fun onRemoteMuteAudio(uid: Int, muted: Boolean) {
        callEventListener.onRemoteMuteAudio(uid, muted)
    }

    override fun onRemoteMuteVideo(uid: Int, muted: Boolean) {
        callEventListener.onRemoteMuteVideo(uid, muted)
    }

    override fun onRemoteOffline(uid: Int) {
        callEventListener.onRemoteOffline(uid)
    }

    override fun onVideoSizeChanged(uid: Int, width: Int, height: Int, rotation: Int) {
        callEventListener.onVideoSizeChanged(uid, width, height, rotation)
    }

    override fun onAudioRouteChanged(audioRoute: Int) {
        callEventListener.onAudioRouteChanged(audioRoute)
    }

    /**
     * audioVolumeInfo may be null and is passed by reference together with the overall volume.
     */
    override fun onAudioVolumeIndication(
        audioVolumeInfo: Array<AudioVolumeIndicator>?,
        totalVolume: Int
    ) {
        callEventListener.onAudioVolumeIndication(audioVolumeInfo, totalVolume)
    }
}
