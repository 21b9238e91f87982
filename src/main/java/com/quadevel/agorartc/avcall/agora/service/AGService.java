/*
 * Runs one audio or video call at a time on the RTC engine, using a WorkerThread that owns the
 * engine and its event handler. Bound clients drive the call through the IAvService returned by
 * LocalBinder: initCall configures the engine and starts the ringing tone, then joinCall joins the
 * channel. Engine events arrive at ServiceCallbacksEx, which moves the CallState, starts and stops
 * tones, and arms or clears the timeout messages that handleMessage turns into endCallInternal.
 * endCallInternal leaves the channel. The teardown then runs through disconnectInternal, which
 * records acknowledgement data, notifies call-complete listeners, clears the shared CallInfo and
 * stops the service.
 */
package com.quadevel.agorartc.avcall.agora.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceView;

import com.quadevel.agorartc.R;
import com.quadevel.agorartc.avcall.AvCallAckUtils;
import com.quadevel.agorartc.avcall.AvCallDisconnectReportingService;
import com.quadevel.agorartc.avcall.CallInfo;
import com.quadevel.agorartc.avcall.CallInitData;
import com.quadevel.agorartc.avcall.DisconnectType;
import com.quadevel.agorartc.avcall.HeartBeat;
import com.quadevel.agorartc.avcall.agora.model.AVCallAckData;
import com.quadevel.agorartc.avcall.agora.model.ConstantApp;
import com.quadevel.agorartc.avcall.agora.model.EngineConfig;
import com.quadevel.agorartc.avcall.agora.model.WorkerThread;
import com.quadevel.agorartc.avcall.config.AgoraConfig;
import com.quadevel.agorartc.avcall.config.CallType;
import com.quadevel.agorartc.avcall.event.EndAvCallEvent;
import com.quadevel.agorartc.avcall.service.AvServiceCallback;
import com.quadevel.agorartc.avcall.service.IAvService;
import com.quadevel.agorartc.avcall.service.IAvServiceCallback;
import com.quadevel.madura.core.call.models.CallAckData;
import com.quadevel.madura.core.call.models.CallStats;
import com.quadevel.madura.core.call.protocols.OnCallCompleteListener;
import com.quadevel.madura.core.call.protocols.OnStateChangeListener;
import com.quadevel.madura.core.call.states.CallState;
import com.quadevel.madura.core.call.states.ConnectingState;
import com.quadevel.madura.core.call.states.DisconnectedState;
import com.quadevel.madura.core.call.states.DisconnectingState;
import com.quadevel.madura.core.call.states.IdleState;
import com.quadevel.madura.core.call.states.InCallState;
import com.quadevel.madura.core.call.states.ReadyState;
import com.quadevel.madura.core.call.states.ReconnectingState;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Implements Handler.Callback because onCreate builds handler with this as callback, so every
 * delayed timeout message posted on handler is delivered to handleMessage.
 */
public class AGService extends Service implements Handler.Callback {

    private static final String TAG = "AGService";
    /**
     * Message codes for the four timers. Each is armed with sendEmptyMessageDelayed on handler,
     * and endCallInternal clears every one of them at once.
     */
    private static final int MSG_CALL_JOIN_TIMEOUT = 1;
    private static final int MSG_RETRY_CONNECTION_TIMEOUT = 2;
    private static final int MSG_RETRY_REMOTE_CONNECTION_TIMEOUT = 3;
    private static final int MSG_ACCEPT_REJECT_TIMEOUT = 4;
    /**
     * Fixed id for startForeground, so a repeated onUiBackground replaces the same ongoing-call
     * notification instead of adding another.
     */
    private static final int ON_GOING_NOTIF_ID = 12349879;
    /**
     * Wait for a remote peer that dropped: 10000 ms, or 10 seconds, after the latest
     * USER_OFFLINE_DROPPED event.
     */
    private static final long RETRY_REMOTE_CONNECTION_TIMEOUT_IN_MILLIS = 10000L;
    /**
     * Created in onCreate and set to null in onDestroy. Most IAvService methods throw
     * IllegalStateException while it is null.
     */
    private WorkerThread mWorkerThread;
    /**
     * Registered with the worker's event handler in initWorkerThread and removed again in
     * deInitWorkerThread before the thread exits.
     */
    private ServiceCallbacksEx mServiceCallbacks;
    Handler handler;
    /**
     * Built in onCreate without a looper argument, so it posts to the main thread. State-change
     * listeners are always notified through it.
     */
    Handler uiHandler;
    private AudioManager mAudioManager;
    private MediaPlayer mConnectingTonePlayer;
    private MediaPlayer mReconnectingTonePlayer;
    /**
     * Replaced, never mutated, by changeState, so a reference taken earlier keeps describing the
     * state it was read in.
     */
    private CallState mCallState = new IdleState();
    /**
     * Plain ArrayLists with no duplicate check. State listeners are iterated on the main thread in
     * posted runnables, and call-complete listeners are iterated in disconnectInternal.
     */
    ArrayList<OnStateChangeListener> stateChangeListeners = new ArrayList<>();
    ArrayList<OnCallCompleteListener> callCompleteListeners = new ArrayList<>();
    /**
     * Null between calls: set by initCall and cleared by disconnectInternal. It is volatile and
     * also read and written through synchronized accessors.
     */
    private volatile CallInfo mCallInfo;
    /**
     * Built lazily on the first onBind and returned to every later bind.
     */
    private IBinder mBinder;

    @Override
    public boolean handleMessage(Message msg) {
        // With no call, a pending timeout is ignored and false is returned. This covers a timer
        // firing after disconnectInternal cleared the call info. Each case sets the disconnect
        // type before ending, because disconnectInternal later reports that type.
        final CallInfo callInfo = getCallInfoInternal();
        if (callInfo == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_CALL_JOIN_TIMEOUT:
                Log.d(TAG, "Join call time out");
                callInfo.setDisconnectType(DisconnectType.TIMEOUT);
                stopConnectingTimeoutTimer();
                endCallInternal();
                return true;
            case MSG_RETRY_CONNECTION_TIMEOUT:
                Log.d(TAG, "Reconnection timeout");
                callInfo.setDisconnectType(DisconnectType.NETWORK_ERROR);
                endCallInternal();
                handler.removeMessages(MSG_RETRY_CONNECTION_TIMEOUT);
                return true;
            case MSG_RETRY_REMOTE_CONNECTION_TIMEOUT:
                Log.d(TAG, "Remote reconnection timeout");
                callInfo.setDisconnectType(DisconnectType.REMOTE_NETWORK_ERROR);
                endCallInternal();
                handler.removeMessages(MSG_RETRY_REMOTE_CONNECTION_TIMEOUT);
                return true;
            case  MSG_ACCEPT_REJECT_TIMEOUT:
                Log.d(TAG, "Accept call time out");
                callInfo.setDisconnectType(DisconnectType.TIMEOUT);
                stopAcceptTimeoutTimer();
                endCallInternal();
                return true;
        }
        return false;
    }

    /**
     * Receives engine events after initWorkerThread adds it to the worker's event handler. It
     * reaches into the service's fields through agService, and is passed to HeartBeat.start as its
     * callback.
     */
    public static class ServiceCallbacksEx extends AvServiceCallback implements HeartBeat.Callback {
        AGService agService;

        ServiceCallbacksEx(AGService agService) {
            this.agService = agService;
        }

        @Override
        public void onConnected(String channel, int uid, int elapsed) {
            // Masking with 0xFFFFFFFFL logs the int uid as unsigned, so a uid of -1 prints as
            // 4294967295.
            Log.d(TAG, "onConnected: " + (uid & 0xFFFFFFFFL) + ", elapsed: " + elapsed);
            // Saved so that later local render views and previews are bound to this uid.
            agService.mWorkerThread.getEngineConfig().mLocalUid = uid;
            agService.changeState(new ReadyState());

            final CallInfo callInfo = agService.getCallInfoInternal();
            // Only incoming calls stop ringing once joined. An outgoing call keeps its tone until
            // onRemoteConnected, when the peer arrives.
            if (callInfo != null && callInfo.isIncoming()) {
                /*
                 * incoming call is ready to receive
                 * stop ringing tone
                */
                agService.stopConnectingTone();
            }
        }

        @Override
        public void onReConnected(String channel, int uid, int elapsed) {
            Log.d(TAG, "onReConnected: " + (uid & 0xFFFFFFFFL) + ", elapsed: "
                    + elapsed);
            /* connection reestablished */
            agService.handler.removeMessages(MSG_RETRY_CONNECTION_TIMEOUT);
            agService.handler.removeMessages(MSG_CALL_JOIN_TIMEOUT);
            agService.stopReconnectingTone();

            final CallState newCallState;
            // A nonzero remote uid means the peer was already seen, so the call returns to
            // InCallState. Otherwise it waits in ReadyState.
            if (agService.mWorkerThread.getEngineConfig().mRemoteUid != 0) {
                newCallState = new InCallState();
            } else {
                newCallState = new ReadyState();
            }
            agService.changeState(newCallState);
        }

        @Override
        public void onRemoteConnected(int uid, int elapsed) {
            Log.d(TAG, "onRemoteConnected: " + (uid & 0xFFFFFFFFL)
                    + ", elapsed: " + elapsed);

            // The peer is here, so the join timeout and the remote-drop timer armed in
            // onRemoteOffline are no longer needed.
            agService.stopConnectingTimeoutTimer();
            agService.handler
                    .removeMessages(MSG_RETRY_REMOTE_CONNECTION_TIMEOUT);
            agService.mWorkerThread.getEngineConfig().mRemoteUid = uid;

            final CallInfo callInfo = agService.getCallInfoInternal();
            if (callInfo == null) {
                return;
            }
            long callStartBaseTime = callInfo.getCallStartBaseTime();
            // The start time is set only on the first remote connection. A peer rejoining after a
            // drop keeps the original value, so duration and wait time count from the first
            // connection.
            if (callStartBaseTime == 0) {
                callInfo.setCallStartBaseTime(SystemClock.elapsedRealtime());
            }
            agService.changeState(new InCallState());
            agService.stopConnectingTone();

            // Heartbeat runs with the call's group and room ids. It is stopped again in
            // endCallInternal and disconnectInternal.
            HeartBeat.getInstance().start(callInfo.getCallGroupId(),
                    callInfo.getCallRoomId(), this);
        }

        @Override
        public void onConnectionInterrupted() {
            // keep waiting for reconnection.
            agService.handler.removeMessages(MSG_RETRY_CONNECTION_TIMEOUT);
            agService.handler.sendEmptyMessageDelayed(
                    MSG_RETRY_CONNECTION_TIMEOUT, AgoraConfig.INSTANCE.getRetryConnectionTimeoutInSecs() * 1000L);

            // Checked before the state is replaced below, so the reconnecting tone starts only
            // when the state code was 5 at the moment of interruption.
            if (agService.mCallState.getState() == 5) {
                agService.startReconnectingTone();
            }
            agService.changeState(new ReconnectingState());

        }

        /**
         * Unbinds the remote uid's video by setting a canvas with no view. A quit ends the call as
         * REMOTE_HUNG_UP. A drop arms the 10-second remote timer, which onRemoteConnected cancels.
         * Other reasons change nothing.
         */
        public void onRemoteOffline(int uid, int reason) {
            agService.mWorkerThread.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));

            switch (reason) {
                case Constants.USER_OFFLINE_QUIT:
                    final CallInfo callInfo = agService.getCallInfoInternal();
                    if (callInfo != null) {
                        callInfo.setDisconnectType(DisconnectType.REMOTE_HUNG_UP);
                    }
                    agService.endCallInternal();
                    break;
                case Constants.USER_OFFLINE_DROPPED:
                    // keep waiting for reconnection.
                    agService.handler.removeMessages(MSG_RETRY_REMOTE_CONNECTION_TIMEOUT);
                    agService.handler.sendEmptyMessageDelayed(
                            MSG_RETRY_REMOTE_CONNECTION_TIMEOUT, RETRY_REMOTE_CONNECTION_TIMEOUT_IN_MILLIS);
                    agService.changeState(new ReconnectingState());
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);

            // Marks remote video as available. getRemoteRenderView returns null until this has
            // happened.
            final CallInfo callInfo = agService.getCallInfoInternal();
            if (callInfo != null) {
                callInfo.setRemoteVideoAvailable(true);
            }

        }

        @Override
        public void onRemoteMuteVideo(int uid, boolean muted) {
            super.onRemoteMuteVideo(uid, muted);
            final CallInfo callInfo = agService.getCallInfoInternal();
            if (callInfo != null) {
                callInfo.setRemoteVideoMuted(muted);
            }
        }

        @Override
        public void onInvalidRoom() {
            // Room events end the call only while the state code counts as active. In idle or
            // finished states they are ignored.
            if (agService.mServiceInterface.isInActiveCall()) {
                final CallInfo callInfo = agService.getCallInfoInternal();
                if (callInfo != null) {
                    callInfo.setDisconnectType(DisconnectType.AUTO);
                }
                agService.endCallInternal();
            }
        }

        @Override
        public void onRoomClosed() {
            if (agService.mServiceInterface.isInActiveCall()) {
                final CallInfo callInfo = agService.getCallInfoInternal();
                if (callInfo != null) {
                    callInfo.setDisconnectType(DisconnectType.AUTO);
                }
                agService.endCallInternal();
            }
        }

        @Override
        public void onError(int error) {
            // A rejected leave is completed locally by firing onLeaveChannel with empty stats and
            // then disconnecting directly. Any other error ends the call as MEDIA_ERROR.
            if (error == Constants.ERR_LEAVE_CHANNEL_REJECTED) {
                agService.mWorkerThread.eventHandler().mRtcEventHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                agService.disconnectInternal();
            } else {
                final CallInfo callInfo = agService.getCallInfoInternal();
                if (callInfo == null) {
                    return;
                }
                callInfo.setDisconnectType(DisconnectType.MEDIA_ERROR);
                agService.endCallInternal();
            }
        }

        @Override
        public void onDisconnected(CallStats callStats) {
            super.onDisconnected(callStats);
            // totalDuration is treated as seconds and reduced by the wait before the first remote
            // connection. With init at 1000 ms and start at 6500 ms, diffInSec is 5, so a total of
            // 65 gives duration 60 and wait 5. If the peer never connected, the start is 0, so
            // duration is 0 and the negative diff gives wait 0.
            int totalDuration = callStats.totalDuration;
            final CallInfo callInfo = agService.getCallInfoInternal();
            if (callInfo == null) {
                return;
            }
            long callStartBaseTime = callInfo.getCallStartBaseTime();
            long callInitBaseTime = callInfo.getCallInitBaseTime();
            long diffMillis = callStartBaseTime - callInitBaseTime;
            long diffInSec  =  diffMillis / 1000;
            if (callStartBaseTime <= 0) {
                totalDuration = 0;
            }
            int callDurationInSecs = totalDuration;
            if (diffInSec > 0) {
                callDurationInSecs -= (int) diffInSec;
            }
            callInfo.setDurationInSecs(callDurationInSecs);
            callInfo.setWaitDurationInSecs(diffInSec > 0 ? diffInSec : 0);
            agService.disconnectInternal();
        }

    }

    /**
     * API handed to bound clients through LocalBinder. mSavedVideoMuteState keeps the user's own
     * video mute setting while the UI is in the background.
     */
    private IAvService mServiceInterface = new IAvService() {

        boolean mSavedVideoMuteState = false;

        @Override
        public CallInfo getCallInfo() {
            final CallInfo callInfoInternal = AGService.this.getCallInfoInternal();
            // Returns a CallInfo constructed from the internal one, or null when no call exists.
            return callInfoInternal != null ? new CallInfo(callInfoInternal) : null;
        }

        @Override
        public int getCallState() {
            return AGService.this.getState().getState();
        }

        @Override
        public CallType getCallType() {
            final CallInfo callInfoInternal = AGService.this.getCallInfoInternal();
            return callInfoInternal != null ? callInfoInternal.getCallType() : null;
        }

        @Override
        public SurfaceView getLocalRenderView(Context context) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            final EngineConfig engineConfig = mWorkerThread.getEngineConfig();
            // Each call creates a new view and rebinds local video to it. The view sits above the
            // window so it can overlay the remote view.
            SurfaceView renderView = RtcEngine.CreateRendererView(context);
            mWorkerThread.getRtcEngine().setupLocalVideo(
                    new VideoCanvas(renderView, VideoCanvas.RENDER_MODE_HIDDEN, engineConfig.mLocalUid));
            renderView.setZOrderOnTop(true);
            renderView.setZOrderMediaOverlay(true);
            return renderView;
        }

        @Override
        public SurfaceView getRemoteRenderView(Context context) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            final EngineConfig engineConfig = mWorkerThread.getEngineConfig();
            CallInfo callInfo = AGService.this.getCallInfoInternal();
            // Returns null until the remote uid is known, a call exists and the first remote frame
            // was decoded.
            if (engineConfig.mRemoteUid == 0 || callInfo == null || !callInfo.isRemoteVideoAvailable()) {
                return null;
            }
            SurfaceView renderView = RtcEngine.CreateRendererView(context);
            mWorkerThread.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(renderView, VideoCanvas.RENDER_MODE_HIDDEN, engineConfig.mRemoteUid));
            renderView.setZOrderOnTop(false);
            renderView.setZOrderMediaOverlay(false);
            return renderView;
        }

        @Override
        public void initCall(CallInitData callInitData) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            if (isInActiveCall()) {
                throw new IllegalStateException("Already in a active call");
            }
            // Resets the state to Idle and creates fresh call info. The engine is then configured
            // from the init data: the channel is the room id, the call is audio-only unless the
            // type is VIDEO, and both uids are cleared. The channel is not joined here; that is
            // joinCall's job.
            changeState(new IdleState());
            CallInfo callInfo = new CallInfo();
            callInfo.setCallInitData(callInitData);
            setCallInfo(callInfo);
            final EngineConfig engineConfig = mWorkerThread.getEngineConfig();
            engineConfig.mChannel = callInitData.getCallRoomId();
            engineConfig.isAudioOnly = callInitData
                    .getCallType() != CallType.VIDEO;
            engineConfig.isSecureChannel = callInitData.isSecure();
            engineConfig.mLocalUid = 0;
            engineConfig.mRemoteUid = 0;
            // Profile comes from a stored index, clamped by getVideoProfileIndex.
            int profile = ConstantApp.VIDEO_PROFILES[getVideoProfileIndex()];
            mWorkerThread.configEngine(profile,
                    callInitData.getEncryptionKey(),
                    callInitData.getEncryptionMode());

            // a audio-only call does not enable video
            mWorkerThread.getRtcEngine().enableAudio();

            // Speakerphone and video are both on for video calls and off for audio-only ones. The
            // ringing tone starts for both directions.
            setSpeakerOn(!engineConfig.isAudioOnly);
            enableVideo(!engineConfig.isAudioOnly);
            startConnectingTone();

            AVCallAckData avCallAckData = new AVCallAckData();
            avCallAckData.setVideo(callInitData.isVideoCall());
            avCallAckData.setGroupId(callInitData.getCallGroupId());
            avCallAckData.setRoomId(callInitData.getCallRoomId());
            avCallAckData.setStartTime(System.currentTimeMillis());
            BaseBundle clientData = callInitData.getClientData();
            if (clientData != null) {
                HashMap<String, String> clientDataMap = new HashMap<>();
                // Client data values are copied with getString, so a key holding a non-string
                // value is stored as null.
                for(String key: clientData.keySet()) {
                    clientDataMap.put(key, clientData.getString(key));
                }
                avCallAckData.setClientData(clientDataMap);
            }
            // Stores the acknowledgement record with its start time. disconnectInternal later
            // looks it up by group and room ids to complete it.
            AvCallAckUtils.getInstance().addAvCallAckData(avCallAckData);

            if (callInitData.isIncoming()) {
                // An incoming call must be accepted through joinCall before this timer fires, or
                // it ends as TIMEOUT.
                startAcceptTimeoutTimer();
            }
        }

        @Override
        public void joinCall() {
            // Runs before the checks, so the accept timer is cleared even if joinCall then throws.
            stopAcceptTimeoutTimer();
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            CallInfo callInfo = AGService.this.getCallInfoInternal();
            if(callInfo == null) {
                throw new IllegalStateException("Initialize the call with initCall(CallInitData callInitData)");
            }

            if (isInActiveCall()) {
                throw new IllegalStateException("Already in a active call");
            }

            final EngineConfig engineConfig = mWorkerThread.getEngineConfig();

            BaseBundle clientData = callInfo.getCallInitData().getClientData();

            // Both values are read from the client data under these keys and passed to
            // joinChannel. Without client data both values are null.
            String callInitUser = clientData != null ? clientData.getString("call_init_user") : null;
            String callInitUserToken = clientData != null ? clientData.getString("call_init_user_token") : null;
            // The call session identifier, not the room id, is passed as the channel to join.
            mWorkerThread.joinChannel(callInfo.getCallSessionIdentifier(), engineConfig.isSecureChannel, callInitUser, callInitUserToken);
            startConnectingTimeoutTimer();
            changeState(new ConnectingState());
            final Intent intent = new Intent(getApplicationContext(),
                    AGService.class);
            // Starting the already-bound service keeps it alive after clients unbind, until
            // disconnectInternal calls stopSelf.
            startService(intent);
        }

        @Override
        public void endCall() {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            CallInfo callInfo = AGService.this.getCallInfoInternal();
            if(callInfo != null) {
                // A call whose peer never connected (start time 0 or less) is reported as
                // CANCELLED; otherwise it is HUNG_UP.
                callInfo.setDisconnectType(callInfo.getCallStartBaseTime() <= 0 ? DisconnectType.CANCELLED : DisconnectType.HUNG_UP);
            }
            endCallInternal();
        }

        @Override
        public void muteVideo(boolean mute) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            mWorkerThread.getRtcEngine().muteLocalVideoStream(mute);

            final CallInfo callInfo = AGService.this.getCallInfoInternal();
            if (callInfo != null) {
                callInfo.setVideoMuted(mute);
            }
        }

        @Override
        public void muteAudio(boolean mute) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            mWorkerThread.getRtcEngine().muteLocalAudioStream(mute);

            final CallInfo callInfo = AGService.this.getCallInfoInternal();
            if (callInfo != null) {
                callInfo.setAudioMuted(mute);
            }
        }

        @Override
        public void enableVideo(boolean enable) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            RtcEngine engine = mWorkerThread.getRtcEngine();
            if (enable) {
                engine.enableVideo();
            } else {
                engine.disableVideo();
            }
        }

        @Override
        public void setSpeakerOn(boolean enable) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            RtcEngine engine = mWorkerThread.getRtcEngine();
            // Sets both the default route and the current speakerphone state.
            engine.setDefaultAudioRoutetoSpeakerphone(enable);
            engine.setEnableSpeakerphone(enable);

            final CallInfo callInfo = AGService.this.getCallInfoInternal();
            if (callInfo != null) {
                callInfo.setSpeakerOn(enable);
            }
        }

        @Override
        public void switchCamera() {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            mWorkerThread.getRtcEngine().switchCamera();
        }

        @Override
        public void registerCallback(IAvServiceCallback serviceCallback) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            Timber.d("registerCallback");
            // Client callbacks join the same event handler as ServiceCallbacksEx, so clients
            // receive the engine events directly.
            mWorkerThread.eventHandler().addEventHandler(serviceCallback);
        }

        @Override
        public void unregisterCallback(IAvServiceCallback serviceCallback) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            Timber.d("unregisterCallback");
            mWorkerThread.eventHandler().removeEventHandler(
                    serviceCallback);
        }

        @Override
        public boolean isInActiveCall() {
            if (mCallState == null) return false;
            int state = mCallState.getState();
            // Active means a state code from 2 to 6 inclusive. initCall and joinCall refuse to
            // start while active, and the room-event and UI hooks act only while active.
            return state == 2
                    || state == 3
                    || state == 4
                    || state == 5
                    || state == 6;
        }

        @Override
        public void onUiBackground(Notification notification) {
            if (isInActiveCall()) {
                Timber.d(" onUiBackground ");
                CallType callType = getCallType();
                // Video calls stop the preview and mute the local stream through the engine
                // directly. Because this skips muteVideo, the call info keeps the user's setting,
                // which is saved here and restored by onUiForeground.
                if (callType == CallType.VIDEO) {
                    mWorkerThread
                            .preview(false, null, mWorkerThread.getEngineConfig().mLocalUid);
                    final CallInfo callInfo = AGService.this.getCallInfoInternal();
                    if (callInfo != null) {
                        mSavedVideoMuteState = callInfo.isVideoMuted();
                    }
                    mWorkerThread.getRtcEngine()
                            .muteLocalVideoStream(true);
                }
                showOnGoingCallNotification(notification);
            }
        }

        @Override
        public void onUiForeground() {
            if (isInActiveCall()) {
                Timber.d( " onUiForeground");
                cancelOnGoingCallNotification();
                CallType callType = getCallType();
                if (callType == CallType.VIDEO) {
                    // Restores the mute state saved in onUiBackground; muteVideo also updates the
                    // call info.
                    muteVideo(mSavedVideoMuteState);
                }
            }
        }

        @Override
        public void preview(SurfaceView surfaceView, boolean start) {
            if (mWorkerThread == null) {
                throw new IllegalStateException(" Agora is not initialized yet");
            }
            mWorkerThread.preview(start, surfaceView, mWorkerThread.getEngineConfig().mLocalUid);
        }

        @Override
        public void registerStateChangeListener(OnStateChangeListener onStateChangeListener) {
            // No duplicate check: a listener added twice is notified twice, and each remove drops
            // one occurrence.
            stateChangeListeners.add(onStateChangeListener);
        }

        @Override
        public void unregisterStateChangeListener(OnStateChangeListener onStateChangeListener) {
            stateChangeListeners.remove(onStateChangeListener);
        }

        @Override
        public void registerCallCompleteListener(OnCallCompleteListener onCallCompleteListener) {
            callCompleteListeners.add(onCallCompleteListener);
        }

        @Override
        public void unregisterCallCompleteListener(OnCallCompleteListener onCallCompleteListener) {
            callCompleteListeners.remove(onCallCompleteListener);
        }

    };

    /**
     * @brief stop the on-going call notification
     */
    private void cancelOnGoingCallNotification() {
        // Passing true also removes the notification shown by startForeground.
        stopForeground(true);
    }

    /**
     * @brief start the on-going call notification
     */
    private void showOnGoingCallNotification(Notification onGoingNotification) {
        startForeground(ON_GOING_NOTIF_ID,
                onGoingNotification);
    }

    @Override
    public void onCreate() {
        // The worker thread is ready before the handlers exist. EventBus registration lets
        // onEndCallEvent receive end-call events.
        super.onCreate();
        initWorkerThread();
        handler = new Handler(this);
        uiHandler = new Handler();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate: unsubscribes, releases both tone players and shuts down the worker
        // thread.
        EventBus.getDefault().unregister(this);

        stopReconnectingTone();
        stopConnectingTone();
        deInitWorkerThread();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (mBinder == null) {
            mBinder = new LocalBinder(mServiceInterface);
        }
        return mBinder;
    }

    public class LocalBinder extends Binder {
        private IAvService mService;

        LocalBinder(IAvService service) {
            this.mService = service;
        }

        public IAvService getService() {
            return mService;
        }
    }

    /**
     * @brief start a timer to timeout the call if not connected
     */
    private synchronized void startConnectingTimeoutTimer() {
        // Removing first keeps at most one pending join timeout. Multiplying by 1000L makes the
        // millisecond delay a long.
        handler.removeMessages(MSG_CALL_JOIN_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_CALL_JOIN_TIMEOUT, AgoraConfig.INSTANCE.getCallConnectionTimeoutInSecs() * 1000L);
    }

    /**
     * @brief stop the connect timeout timer
     */
    private synchronized void stopConnectingTimeoutTimer() {
        handler.removeMessages(MSG_CALL_JOIN_TIMEOUT);
    }

    /**
     * @brief start a timer to timeout the call if not accepted
     */
    private synchronized void startAcceptTimeoutTimer() {
        handler.removeMessages(MSG_ACCEPT_REJECT_TIMEOUT);
        // The accept timer reuses the connection-timeout setting as its delay.
        handler.sendEmptyMessageDelayed(MSG_ACCEPT_REJECT_TIMEOUT, AgoraConfig.INSTANCE.getCallConnectionTimeoutInSecs() * 1000L);
    }

    /**
     * @brief stop the accept timeout timer
     */
    private synchronized void stopAcceptTimeoutTimer() {
        handler.removeMessages(MSG_ACCEPT_REJECT_TIMEOUT);
    }

    /**
     * @brief start the connecting tone
     */
    private synchronized void startConnectingTone() {
        // Stopping first releases any earlier player, so repeated starts leave only one looping
        // ringing tone.
        stopConnectingTone();
        CallInfo callInfo = getCallInfoInternal();
        if(callInfo == null) {
            return;
        }
        callInfo.isIncoming();
        mConnectingTonePlayer = MediaPlayer.create(this, R.raw.madura_ringing);
        mConnectingTonePlayer.setLooping(true);
        mConnectingTonePlayer.start();
    }

    /**
     * @brief stop the connecting tone
     */
    private synchronized void stopConnectingTone() {
        if (mConnectingTonePlayer != null) {
            mConnectingTonePlayer.reset();
            mConnectingTonePlayer.release();
            mConnectingTonePlayer = null;
        }
    }

    /**
     * @brief start the reconnecting tone
     */
    private synchronized void startReconnectingTone() {
        // Same pattern as the connecting tone: at most one looping reconnecting player at a time.
        stopReconnectingTone();
        mReconnectingTonePlayer = MediaPlayer.create(this, R.raw.madura_reconnecting_tone);
        mReconnectingTonePlayer.setLooping(true);
        mReconnectingTonePlayer.start();
    }

    /**
     * @brief stop the reconnecting tone
     */
    private synchronized void stopReconnectingTone() {
        if (mReconnectingTonePlayer != null) {
            mReconnectingTonePlayer.reset();
            mReconnectingTonePlayer.release();
            mReconnectingTonePlayer = null;
        }
    }

    private synchronized void initWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();
            // Blocks until the thread reports ready, so its event handler can be used on the next
            // line.
            mWorkerThread.waitForReady();
            mServiceCallbacks = new ServiceCallbacksEx(this);
            mWorkerThread.eventHandler().addEventHandler(mServiceCallbacks);
        }
    }

    private synchronized void deInitWorkerThread() {
        if (mWorkerThread == null) {
            return;
        }
        // Callbacks are removed before exit so no event reaches the service during shutdown. join
        // waits for the thread to end; if interrupted, the trace is printed and the field is still
        // cleared.
        mWorkerThread.eventHandler().removeEventHandler(mServiceCallbacks);

        mWorkerThread.exit();
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mWorkerThread = null;
    }

    /**
     * The field changes at once under the lock, so getState reflects it immediately. Listeners are
     * told later on the main thread, in posting order, with the captured new state.
     */
    private synchronized void changeState(final CallState newState) {
        mCallState = newState;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnStateChangeListener listener : stateChangeListeners) {
                    listener.onStateChanged(newState.getState());
                }
            }
        });
    }

    private synchronized CallState getState() {
        return mCallState;
    }

    /**
     * The final teardown step. It does nothing beyond stopping the heartbeat once the call info
     * has been cleared, so a second disconnect has no further effect.
     */
    private void disconnectInternal() {
        HeartBeat.getInstance().stop();
        final CallInfo callInfo = getCallInfoInternal();
        if (callInfo == null) {
            return;
        }
        Log.d(TAG, "Disconnected: " + callInfo.getDisconnectType());
        changeState(new DisconnectedState());
        cancelOnGoingCallNotification();
        mWorkerThread.getEngineConfig().mLocalUid = 0;
        mWorkerThread.getEngineConfig().mRemoteUid = 0;
        stopConnectingTone();
        stopReconnectingTone();

        // Completes the record stored by initCall. If none exists for this group and room, a new
        // one is built from the call info.
        AVCallAckData avCallAckData = AvCallAckUtils.getInstance().getAvCallAckData(new AVCallAckData.Key(callInfo.getCallGroupId(), callInfo.getCallRoomId()));
        if (avCallAckData == null) {
            avCallAckData = new AVCallAckData();
            avCallAckData.setVideo(callInfo.isVideoCall());
            BaseBundle clientData = callInfo.getClientData();
            if (clientData != null) {
                HashMap<String, String> clientDataMap = new HashMap<String, String>();
                for(String key: clientData.keySet()) {
                    clientDataMap.put(key, clientData.getString(key));
                }
                avCallAckData.setClientData(clientDataMap);
            }
        }
        avCallAckData.setGroupId(callInfo.getCallGroupId());
        avCallAckData.setRoomId(callInfo.getCallRoomId());
        avCallAckData.setEndTime(System.currentTimeMillis());
        avCallAckData.setDisconnectReason(callInfo.getDisconnectType().toString());
        avCallAckData.setCallDuration(callInfo.getDurationInSecs());
        avCallAckData.setWaitDuration(callInfo.getWaitDurationInSecs());
        AvCallAckUtils.getInstance().updateAvCallAckData(avCallAckData);

        // Call-complete listeners run synchronously on the calling thread before the call info is
        // cleared and the service stops itself.
        CallAckData callAckData = avCallAckData.toCallAckData();
        for (OnCallCompleteListener listener : callCompleteListeners) {
            listener.onCallComplete(callAckData);
        }

        AvCallDisconnectReportingService.start(AgoraConfig.INSTANCE.getAppContext());
        setCallInfo(null);
        stopSelf();
    }

    private void endCallInternal() {
        HeartBeat.getInstance().stop();
        if (mWorkerThread == null) {
            return;
        }
        // A null token removes every pending message, so all four timers are cancelled together.
        handler.removeCallbacksAndMessages(null);
        EngineConfig engineConfig = mWorkerThread.getEngineConfig();
        // With a channel set, the state moves to Disconnecting and the channel is left. Without
        // one, a leave event with empty stats is fed to the event handler as if a channel had been
        // left.
        if (engineConfig.mChannel != null) {
            changeState(new DisconnectingState());
            mWorkerThread.leaveChannel(engineConfig.mChannel);
            mWorkerThread.preview(false, null, 0);
        } else {
            /* no actual joined channel */
            mWorkerThread.eventHandler().mRtcEventHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        cancelOnGoingCallNotification();
        stopConnectingTone();
        stopReconnectingTone();

    }

    /**
     * Falls back to index 2 when the stored value is past the end of the profile array and saves
     * that fix. With five profiles, a stored 7 becomes 2.
     */
    private int getVideoProfileIndex() {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(this);
        int profileIndex = pref.getInt(
                "pref_profile_index",
                2);
        if (profileIndex > ConstantApp.VIDEO_PROFILES.length - 1) {
            profileIndex = 2;
            // save the new value
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("pref_profile_index",
                    profileIndex);
            editor.apply();
        }
        return profileIndex;
    }

    @Subscribe
    public void onEndCallEvent(EndAvCallEvent event) {
        final CallInfo callInfo = getCallInfoInternal();
        if (callInfo == null) {
            return;
        }
        if (event.getGroupId() != null && event.getRoomId() != null && event.getGroupId().equalsIgnoreCase(callInfo.getCallGroupId()) && event.getRoomId().equalsIgnoreCase(callInfo.getCallRoomId())) {
            callInfo.setDisconnectType(DisconnectType.REMOTE_CANCELLED);
            endCallInternal();
        }
    }

    public synchronized CallInfo  getCallInfoInternal() {
        return mCallInfo;
    }

    public synchronized void setCallInfo(CallInfo mCallInfo) {
        this.mCallInfo = mCallInfo;
    }
}
