/*
 * Adapts an IAvService to the CallService interface by forwarding each call to it. Every method
 * tolerates a null service: actions become no-ops and queries return null, 0 or false. Event
 * listeners are wrapped in AgoraAvServiceCallback objects. A map from listener to wrapper lets
 * unregistration hand the service the same wrapper instance it was given.
 */
package com.quadevel.agorartc.madurawrapper

import android.app.Notification
import android.content.Context
import android.view.SurfaceView

import com.quadevel.agorartc.avcall.CallInitData
import com.quadevel.agorartc.avcall.service.IAvService
import com.quadevel.agorartc.avcall.service.IAvServiceCallback
import com.quadevel.madura.core.call.models.CallDetail
import com.quadevel.madura.core.call.models.CallRequest
import com.quadevel.madura.core.call.protocols.CallEventListener
import com.quadevel.madura.core.call.protocols.CallService
import com.quadevel.madura.core.call.protocols.OnCallCompleteListener
import com.quadevel.madura.core.call.protocols.OnStateChangeListener

import java.util.HashMap

import timber.log.Timber

class AgoraCallService(private val avService: IAvService?) :
    CallService {

    /**
     * Lets each listener be wrapped and registered at most once, and lets unregistering find the
     * exact wrapper that was registered.
     */
    private val callEventServiceCallbackMap : HashMap<CallEventListener, IAvServiceCallback> =  HashMap()

    override fun getCallDetail(): CallDetail? {
        return avService?.callInfo?.toCallDetail()
    }

    override fun getCallState(): Int {
        avService?.let {
            Timber.d("getCallState %d ", it.callState)
            return it.callState
        }
        // With no bound service the state falls back to 0.
        return 0
    }

    override fun getLocalRenderView(context: Context): SurfaceView? {
        return avService?.getLocalRenderView(context)
    }

    override fun getRemoteRenderView(context: Context): SurfaceView? {
        return avService?.getRemoteRenderView(context)
    }

    override fun isInActiveCall(): Boolean {
        // A null service reads as not being in a call.
        return avService?.isInActiveCall ?: false
    }

    override fun joinCall() {
        Timber.d(" joinCall")
        avService?.joinCall()
    }

    override fun leaveCall() {
        Timber.d(" leaveCall")
        avService?.endCall()
    }

    override fun muteAudio(shouldMute: Boolean) {
        avService?.muteAudio(shouldMute)
    }

    override fun preview(localVideoView: SurfaceView, start: Boolean) {
        avService?.preview(localVideoView, start)
    }

    override fun registerCallCompleteListener(callCompleteListener: OnCallCompleteListener) {
        avService?.registerCallCompleteListener(callCompleteListener)
    }

    override fun registerEventListener(eventListener: CallEventListener) {
        Timber.d("registerEventListener")
        // A repeated registration of the same listener is ignored, so the service never receives
        // two wrappers for it.
        if(!callEventServiceCallbackMap.containsKey(eventListener)) {
            val callEventCallback = AgoraAvServiceCallback(eventListener)
            callEventServiceCallbackMap[eventListener] = callEventCallback
            avService?.registerCallback(callEventCallback)
        }

    }

    override fun registerStateChangeListener(stateChangeListener: OnStateChangeListener) {
        avService?.registerStateChangeListener(stateChangeListener)
    }

    override fun setSpeakerOn(putSpeakerOn: Boolean) {
        avService?.setSpeakerOn(putSpeakerOn)
    }

    override fun setupCall(callRequest: CallRequest) {
        Timber.d("setupCall %s ", callRequest.toString())
        avService?.initCall(CallInitData(callRequest))
    }

    /**
     * Leaving the UI maps to onUiBackground, which hands the service the notification to run with
     * while no screen is shown.
     */
    override fun startForeground(notification: Notification) {
        Timber.d(" startForeground")
        avService?.onUiBackground(notification)
    }

    /**
     * The reverse mapping: showing the UI again tells the service it is back in the foreground.
     */
    override fun stopForeground() {
        Timber.d(" stopForeground")
        avService?.onUiForeground()
    }

    override fun switchCamera() {
        avService?.switchCamera()
    }

    override fun unregisterCallCompleteListener(callCompleteListener: OnCallCompleteListener) {
        avService?.unregisterCallCompleteListener(callCompleteListener)
    }

    override fun unregisterEventListener(eventListener: CallEventListener) {
        Timber.d("unregisterEventListener")
        // Unknown listeners are ignored. The map entry is removed only after its wrapper has been
        // unregistered from the service.
        if(callEventServiceCallbackMap.containsKey(eventListener)) {
            val callback: IAvServiceCallback? = callEventServiceCallbackMap[eventListener]
            callback?.let {
                avService?.unregisterCallback(it)
                callEventServiceCallbackMap.remove(eventListener)
            }
        }

    }

    override fun unregisterStateChangeListener(stateChangeListener: OnStateChangeListener) {
        avService?.unregisterStateChangeListener(stateChangeListener)
    }
}
