/*
 * Implements all seventeen IAvServiceCallback events with empty bodies, so a subclass overrides
 * only the events it uses and the rest are silently ignored.
 */
package com.quadevel.agorartc.avcall.service;

import com.quadevel.madura.core.call.models.AudioVolumeIndicator;
import com.quadevel.madura.core.call.models.CallStats;

/**
 * Because every method here does nothing, registering an instance that is not a subclass has no
 * visible effect.
 */
public class AvServiceCallback implements IAvServiceCallback {
    @Override
    public void onConnected(String channel, int uid, int elapsed) {

    }

    /**
     * The CallStats argument is dropped here; a subclass must override this to read the statistics
     * of the ended call.
     */
    @Override
    public void onDisconnected(CallStats stats) {

    }

    @Override
    public void onReConnected(String channel, int uid, int elapsed) {

    }

    /**
     * The error code is ignored by default, so failures go unreported unless a subclass handles
     * them.
     */
    @Override
    public void onError(int err) {

    }

    /**
     * Volume reports can come often during a call, and this empty default keeps them cheap for
     * listeners that do not need them.
     */
    @Override
    public void onAudioVolumeIndication(AudioVolumeIndicator[] speakers, int totalVolume) {

    }

    @Override
    public void onAudioRouteChanged(int routing) {

    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {

    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {

    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onConnectionInterrupted() {

    }

    @Override
    public void onRemoteConnected(int uid, int elapsed) {

    }

    @Override
    public void onRemoteOffline(int uid) {

    }

    @Override
    public void onRemoteMuteAudio(int uid, boolean isMuted) {

    }

    @Override
    public void onRemoteMuteVideo(int uid, boolean isMuted) {

    }

    @Override
    public void onRemoteEnableVideo(int uid, boolean isEnabled) {

    }
}
