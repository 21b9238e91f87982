/*
 * Passes the engine's events on to every IAvServiceCallback in a copy-on-write list, through the
 * one IRtcEngineEventHandler exposed as mRtcEventHandler. Handlers can be added or removed from
 * any thread, even during a dispatch, because each loop walks a snapshot of the list. Some events
 * change name on the way: a channel join becomes onConnected, and a user joining becomes
 * onRemoteConnected. Some engine types are turned into the app's own models, such as CallStats and
 * AudioVolumeIndicator.
 */
package com.quadevel.agorartc.avcall.agora.model;

import com.quadevel.agorartc.avcall.agora.service.AGService;
import com.quadevel.agorartc.avcall.service.IAvServiceCallback;
import com.quadevel.madura.core.call.models.AudioVolumeIndicator;
import com.quadevel.madura.core.call.models.CallStats;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the engine's events on to the registered service callbacks.
 */
public class MyEngineEventHandler {

    /**
     * Each loop sees the list as it was when the loop began, so a handler that removes itself
     * during a dispatch does not disturb the others.
     */
    private final CopyOnWriteArrayList<IAvServiceCallback> mHandlers = new CopyOnWriteArrayList<>();

    public void addEventHandler(IAvServiceCallback handler) {
        // The contains check keeps a handler from being added twice.
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeEventHandler(IAvServiceCallback handler) {
        // Removing a handler that is not in the list does nothing.
        mHandlers.remove(handler);
    }

    public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Handlers are called in the order they were added.
            for (IAvServiceCallback handler : mHandlers) handler.onConnected(channel, uid, elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            for (IAvServiceCallback handler : mHandlers) handler.onReConnected(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // Only the total duration is passed on from the engine's stats.
            CallStats callStats = new CallStats(stats.totalDuration);
            for (IAvServiceCallback handler : mHandlers) handler.onDisconnected(callStats);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (IAvServiceCallback handler : mHandlers) handler.onRemoteConnected(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (IAvServiceCallback handler : mHandlers) {
                // Extended callbacks get the engine's reason code first. Every handler, extended
                // or not, then gets the plain call with only the uid.
                if (handler instanceof AGService.ServiceCallbacksEx) {
                    ((AGService.ServiceCallbacksEx) handler).onRemoteOffline(uid, reason);
                }
                handler.onRemoteOffline(uid);
            }
        }

        @Override
        public void onError(int err) {
            for (IAvServiceCallback handler : mHandlers) handler.onError(err);
        }

        @Override
        public void onConnectionInterrupted() {
            for (IAvServiceCallback handler : mHandlers) handler.onConnectionInterrupted();
        }

        @Override
        public void onConnectionLost() {
            for (IAvServiceCallback handler : mHandlers) handler.onConnectionLost();
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            for (IAvServiceCallback handler : mHandlers) handler.onAudioRouteChanged(routing);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // A null speakers array reaches the handlers as null, not as an empty array. Otherwise
            // each entry becomes an AudioVolumeIndicator with the same uid and volume, so two
            // speakers give a two-element array.
            AudioVolumeIndicator[] indicators = null;
            if (speakers != null) {
                indicators = new AudioVolumeIndicator[speakers.length];
                for (int i = 0; i < speakers.length; i++) {
                    indicators[i] = new AudioVolumeIndicator(speakers[i].uid, speakers[i].volume);
                }
            }
            for (IAvServiceCallback handler : mHandlers) handler.onAudioVolumeIndication(indicators, totalVolume);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            for (IAvServiceCallback handler : mHandlers) handler.onFirstLocalVideoFrame(width, height, elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            for (IAvServiceCallback handler : mHandlers) handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (IAvServiceCallback handler : mHandlers) handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
            for (IAvServiceCallback handler : mHandlers) handler.onVideoSizeChanged(uid, width, height, rotation);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            // Engine events about other users reach handlers under remote names, as
            // onRemoteMuteAudio here.
            for (IAvServiceCallback handler : mHandlers) handler.onRemoteMuteAudio(uid, muted);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            for (IAvServiceCallback handler : mHandlers) handler.onRemoteMuteVideo(uid, muted);
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            for (IAvServiceCallback handler : mHandlers) handler.onRemoteEnableVideo(uid, enabled);
        }
    };
}
