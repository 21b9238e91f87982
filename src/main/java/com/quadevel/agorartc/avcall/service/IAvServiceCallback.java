/*
 * Lists the events a call service reports: connect, disconnect and reconnect with channel, uid and
 * elapsed time, errors, audio volume and routing, first local and remote video frames, size
 * changes, connection loss, and remote users joining, leaving, muting or toggling video.
 */
package com.quadevel.agorartc.avcall.service;

import com.quadevel.madura.core.call.models.AudioVolumeIndicator;
import com.quadevel.madura.core.call.models.CallStats;

public interface IAvServiceCallback {
    void onConnected(String channel, int uid, int elapsed);

    void onDisconnected(CallStats callStats);

    void onReConnected(String channel, int uid, int elapsed);

    void onError(int err);

    /**
     * Gives one AudioVolumeIndicator per speaker, together with the overall volume.
     */
    void onAudioVolumeIndication(AudioVolumeIndicator[] speakers, int totalVolume);

    void onAudioRouteChanged(int routing);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onVideoSizeChanged(int uid, int width, int height, int rotation);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onConnectionLost();

    void onConnectionInterrupted();

    void onRemoteConnected(int uid, int elapsed);

    /**
     * Remote users are identified only by their int uid.
     */
    void onRemoteOffline(int uid);

    void onRemoteMuteAudio(int uid, boolean isMuted);

    void onRemoteMuteVideo(int uid, boolean isMuted);

    void onRemoteEnableVideo(int uid, boolean isEnabled);
}
