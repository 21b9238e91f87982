/*
 * Declares the operations a call service offers: reading the call type, state and info, camera,
 * audio and video controls, render views for local and remote video, and the call lifecycle.
 * Listeners for state changes, call events and call completion are added and removed in matching
 * register and unregister pairs. The UI reports moving to the background, with an ongoing-call
 * notification, and back to the foreground.
 */
package com.quadevel.agorartc.avcall.service;

import android.app.Notification;
import android.content.Context;
import android.view.SurfaceView;

import com.quadevel.agorartc.avcall.CallInfo;
import com.quadevel.agorartc.avcall.CallInitData;
import com.quadevel.agorartc.avcall.config.CallType;
import com.quadevel.madura.core.call.protocols.OnCallCompleteListener;
import com.quadevel.madura.core.call.protocols.OnStateChangeListener;

public interface IAvService {
    CallType getCallType();
    int getCallState();
    CallInfo getCallInfo();

    void switchCamera();
    /**
     * Both render-view getters take a Context so the service can build a SurfaceView for the
     * caller's UI.
     */
    SurfaceView getLocalRenderView(Context context);

    SurfaceView getRemoteRenderView(Context context);

    /**
     * The boolean turns preview on the given surface on or off.
     */
    void preview(SurfaceView surfaceView, boolean preview);

    void muteAudio(boolean muted);

    void setSpeakerOn(boolean value);

    void initCall(CallInitData callInitData);

    void joinCall();

    void endCall();

    void enableVideo(boolean isEnabled);

    void muteVideo(boolean isMuted);

    void registerStateChangeListener(OnStateChangeListener stateChangeListener);

    void unregisterStateChangeListener(OnStateChangeListener stateChangeListener);

    /**
     * Callbacks registered here receive the IAvServiceCallback events.
     */
    void registerCallback(IAvServiceCallback callback);

    void unregisterCallback(IAvServiceCallback callback);

    void registerCallCompleteListener(OnCallCompleteListener onCallCompleteListener);

    void unregisterCallCompleteListener(OnCallCompleteListener onCallCompleteListener);

    /**
     * Receives the Notification to show while the call runs without a visible UI.
     */
    void onUiBackground(Notification ongoingCallNotification);

    boolean isInActiveCall();

    void onUiForeground();
}
