// Stand-in for Agora's RTC SDK v3 (io.agora.rtc). Its full-sdk 3.4.0 is served, with the v3 API the call
// code uses, but RtcEngine.create loads the SDK's native engine (libagora-core.so, libagora-rtc-sdk.so:
// Android builds linked against Android's libc, liblog, OpenSLES and EGL), which does not load on the JVM
// under Robolectric (UnsatisfiedLinkError), so no join can reach onJoinChannelSuccess there; the engine is
// the device's. A media engine is not rebuilt: this one carries no audio or video. It keeps the channels of
// this process, so engines that join the same channel see each other join, mute and leave, and it
// reports each change to its handler on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Engines made here share one channel table for the whole process, so an engine's peers are only
 * other engines in this process. No media flows, and every callback is queued on the main looper,
 * so it arrives only after that looper runs.
 */
public class RtcEngine {

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean speakerphone;
    private String encryptionSecret;
    private int videoProfile;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("invalid app id");
        }
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Does nothing here and leaves each engine and its channel membership as they were, unlike the
     * SDK, whose destroy releases its engine.
     */
    public static void destroy() {
    }

    public int setChannelProfile(int profile) { return 0; }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        videoProfile = profile;
        return 0;
    }

    public int setEncryptionSecret(String secret) {
        encryptionSecret = secret;
        return 0;
    }

    public int setEncryptionMode(String mode) { return 0; }

    public int enableAudio() { return 0; }

    /**
     * The arguments are ignored here, and this stub never calls onAudioVolumeIndication, unlike
     * the SDK, which then reports speaker volumes at that interval.
     */
    public int enableAudioVolumeIndication(int interval, int smooth) { return 0; }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int startPreview() {
        if (videoEnabled && localCanvas != null) {
            post(() -> handler.onFirstLocalVideoFrame(640, 360, 0));
        }
        return 0;
    }

    public int stopPreview() { return 0; }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        forPeers(peer -> peer.handler.onUserMuteAudio(uid, muted));
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        videoMuted = muted;
        forPeers(peer -> peer.handler.onUserMuteVideo(uid, muted));
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean enabled) { return 0; }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        post(() -> handler.onAudioRouteChanged(enabled ? Constants.AUDIO_ROUTE_SPEAKERPHONE : Constants.AUDIO_ROUTE_EARPIECE));
        return 0;
    }

    public boolean isSpeakerphoneEnabled() { return speakerphone; }

    public int switchCamera() { return 0; }

    public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        if (channel != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        // The uid is the account's hashCode with the sign bit cleared, so "a" gives 97. The SDK
        // instead uses the uid its service assigns to the account.
        uid = userAccount == null ? 0 : userAccount.hashCode() & 0x7FFFFFFF;
        joinedAt = SystemClock.elapsedRealtime();
        List<RtcEngine> members;
        synchronized (CHANNELS) {
            members = CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>());
            members.add(this);
        }
        final int myUid = uid;
        post(() -> handler.onJoinChannelSuccess(channelName, myUid, 0));
        for (RtcEngine peer : peers()) {
            final int peerUid = peer.uid;
            post(() -> handler.onUserJoined(peerUid, 0));
            peer.post(() -> peer.handler.onUserJoined(myUid, 0));
            if (peer.videoEnabled && !peer.videoMuted) {
                post(() -> handler.onFirstRemoteVideoDecoded(peerUid, 640, 360, 0));
            }
            if (videoEnabled && !videoMuted) {
                peer.post(() -> peer.handler.onFirstRemoteVideoDecoded(myUid, 640, 360, 0));
            }
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return -Constants.ERR_LEAVE_CHANNEL_REJECTED;
        }
        final int myUid = uid;
        forPeers(peer -> peer.handler.onUserOffline(myUid, Constants.USER_OFFLINE_QUIT));
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channel);
            if (members != null) {
                members.remove(this);
            }
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    private List<RtcEngine> peers() {
        List<RtcEngine> result = new ArrayList<>();
        synchronized (CHANNELS) {
            List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) {
                for (RtcEngine member : members) {
                    if (member != this) result.add(member);
                }
            }
        }
        return result;
    }

    private interface PeerAction {
        void run(RtcEngine peer);
    }

    private void forPeers(PeerAction action) {
        for (RtcEngine peer : peers()) {
            peer.post(() -> action.run(peer));
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
