package com.quadevel.madura.core.call.protocols

import android.app.Notification
import android.content.Context
import android.view.SurfaceView
import com.quadevel.madura.core.call.models.CallDetail
import com.quadevel.madura.core.call.models.CallRequest

/**
 * The interface that is used to perform the call feature tasks.
 */
interface CallService {

    /**
     * @return true if there is an active call.
     */
    fun isInActiveCall(): Boolean

    /**
     * @return the Call Detail of the on-going call.
     */
    fun getCallDetail(): CallDetail?

    /**
     * Setup the call config using the CallRequest object.
     *
     * @param callRequest, CallRequest object.
     */
    fun setupCall(callRequest: CallRequest)

    /**
     * @return call state.
     */
    fun getCallState(): Int

    /**
     * Join the ongoing call.
     */
    fun joinCall()

    /**
     * End the current call.
     */
    fun leaveCall()

    /**
     * Mute or unmute the local audio
     *
     * @param shouldMute, mute out stream if true.
     */
    fun muteAudio(shouldMute: Boolean)

    /**
     * Set speaker on or off
     *
     * @param putSpeakerOn, put sound in speaker if true.
     */
    fun setSpeakerOn(putSpeakerOn: Boolean)

    /**
     * Use this public method to register CallEventListener.
     *
     * @param eventListener CallEventListener object used to receive events, cannot be null.
     */
    fun registerEventListener(eventListener: CallEventListener)

    /**
     * Use this public method to unregister CallEventListener.
     *
     * @param eventListener CallEventListener object used to receive events, cannot be null.
     */
    fun unregisterEventListener(eventListener: CallEventListener)

    /**
     * Use this public method to register <code>OnCallCompleteListener</code>.
     *
     * @param callCompleteListener <code>OnCallCompleteListener</code> object used to receive the call complete event.
     */
    fun registerCallCompleteListener(callCompleteListener: OnCallCompleteListener)

    /**
     * Use this public method to unregister <code>OnCallCompleteListener</code>.
     *
     * @param callCompleteListener <code>OnCallCompleteListener</code> object used to receive the call complete event.
     */
    fun unregisterCallCompleteListener(callCompleteListener: OnCallCompleteListener)

    /**
     * Use this public method to register state change listener <code>OnStateChangeListener</code>.
     *
     * @param stateChangeListener <code>OnStateChangeListener</code> object, cannot be null.
     */
    fun registerStateChangeListener(stateChangeListener: OnStateChangeListener)

    /**
     * Use this public method to unregister <code>OnStateChangeListener</code>.
     *
     * @param stateChangeListener <code>OnStateChangeListener</code> object, cannot be null.
     */
    fun unregisterStateChangeListener(stateChangeListener: OnStateChangeListener)

    /**
     * Start or stop the local video out stream preview.
     *
     * @param localVideoView, SurfaceView object that will be used to render the video stream.
     * @param start, true to start the preview otherwise false
     */
    fun preview(localVideoView: SurfaceView, start: Boolean)

    /**
     * Start service a foreground service with notification passed to the service
     */
    fun startForeground(notification: Notification)

    /**
     * Stop service a foreground service.
     */
    fun stopForeground()

    /**
     * Switch between front camera and back camera
     */
    fun switchCamera()

    /**
     * Return local render view to be rendered.
     */
    fun getLocalRenderView(context: Context): SurfaceView?

    /**
     * Return remote render view to be rendered.
     */
    fun getRemoteRenderView(context: Context): SurfaceView?
}
