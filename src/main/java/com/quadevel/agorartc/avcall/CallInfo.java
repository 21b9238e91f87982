/*
 * Holds the mutable state of one call: a CallInitData describing the parties and call kind, two
 * base times from SystemClock.elapsedRealtime, local and remote media flags, call and wait
 * durations, and how the call ended. Most identity getters and setters forward to the
 * CallInitData, so after the default constructor they throw NullPointerException until
 * setCallInitData supplies one. The copy constructor gives a snapshot with its own CallInitData,
 * and toCallDetail turns the state into a CallDetail from the core call models.
 */
package com.quadevel.agorartc.avcall;

import android.os.Bundle;
import android.os.SystemClock;

import com.quadevel.agorartc.avcall.config.CallType;
import com.quadevel.madura.core.call.models.CallDetail;
import com.quadevel.madura.core.call.models.DisconnectReason;

public class CallInfo {

    /**
     * Null after the default constructor; set by setCallInitData or built from the source by the
     * copy constructor.
     */
    private CallInitData callInitData;
    /**
     * Captured at construction, in milliseconds since boot including deep sleep; the copy
     * constructor and setCallInitBaseTime overwrite it.
     */
    private long callInitBaseTime = SystemClock.elapsedRealtime();
    /**
     * Stays 0 until setCallStartBaseTime is called and is passed unchanged into CallDetail.
     */
    private long callStartBaseTime;
    private boolean isRemoteVideoAvailable;
    private boolean isAudioMuted;
    private boolean isSpeakerOn;
    private boolean isVideoMuted;
    private boolean isRemoteVideoMuted;
    /**
     * Both durations are whole seconds stored as the setters give them; nothing here derives them
     * from the base times.
     */
    private long durationInSecs;
    private long waitDurationInSecs;
    /**
     * NONE until a disconnect is recorded; toCallDetail needs its name to exist in
     * DisconnectReason.
     */
    private DisconnectType disconnectType = DisconnectType.NONE;

    /**
     * Leaves callInitData null, so setCallInitData must come before any delegating accessor.
     */
    public CallInfo(){

    }

    /**
     * Copies the init data (as a new object), the base times, the media flags, the durations and
     * the disconnect type.
     */
    public CallInfo(CallInfo callInfo){
        // Reading the source's fields throws NullPointerException when the source itself is null.
        callInitData = new CallInitData(callInfo.callInitData);
        callInitBaseTime = callInfo.callInitBaseTime;
        callStartBaseTime = callInfo.callStartBaseTime;
        isRemoteVideoAvailable = callInfo.isRemoteVideoAvailable;
        isAudioMuted = callInfo.isAudioMuted;
        isSpeakerOn = callInfo.isSpeakerOn;
        isVideoMuted = callInfo.isVideoMuted;
        isRemoteVideoMuted = callInfo.isRemoteVideoMuted;
        durationInSecs = callInfo.durationInSecs;
        waitDurationInSecs = callInfo.waitDurationInSecs;
        disconnectType = callInfo.disconnectType;
    }

    /**
     * Each delegating getter reads CallInitData on every call; nothing is cached in this class.
     */
    public String getCallGroupId() {
        return callInitData.getCallGroupId();
    }

    public long getCallInitBaseTime() {
        return callInitBaseTime;
    }

    public CallInitData getCallInitData() {
        return callInitData;
    }

    public String getCallRoomId() {
        return callInitData.getCallRoomId();
    }

    /**
     * Returns the room id, the same value as getCallRoomId.
     */
    public String getCallSessionIdentifier() {
        return callInitData.getCallRoomId();
    }

    public long getCallStartBaseTime() {
        return callStartBaseTime;
    }

    public CallType getCallType() {
        return callInitData.getCallType();
    }

    public String getCalleeAvatarUrl() {
        return callInitData.getCalleeAvatarUrl();
    }

    public String getCalleeName() {
        return callInitData.getCalleeName();
    }

    public String getCallerAvatarUrl() {
        return callInitData.getCallerAvatarUrl();
    }

    public String getCallerName() {
        return callInitData.getCallerName();
    }

    public Bundle getClientData() {
        return callInitData.getClientData();
    }

    public DisconnectType getDisconnectType() {
        return disconnectType;
    }

    public long getDurationInSecs() {
        return durationInSecs;
    }

    public String getEncryptionKey() {
        return callInitData.getEncryptionKey();
    }

    public String getEncryptionMode() {
        return callInitData.getEncryptionMode();
    }

    public long getWaitDurationInSecs() {
        return waitDurationInSecs;
    }

    public boolean isAudioMuted() {
        return isAudioMuted;
    }

    public boolean isIncoming() {
        return callInitData.isIncoming();
    }

    public boolean isRemoteVideoAvailable() {
        return isRemoteVideoAvailable;
    }

    public boolean isRemoteVideoMuted() {
        return isRemoteVideoMuted;
    }

    public boolean isSpeakerOn() {
        return isSpeakerOn;
    }

    public boolean isVideoCall() {
        return callInitData.isVideoCall();
    }

    public boolean isVideoMuted() {
        return isVideoMuted;
    }

    public void setAudioMuted(boolean audioMuted) {
        isAudioMuted = audioMuted;
    }

    public void setCallGroupId(String callGroupId) {
        callInitData.setCallGroupId(callGroupId);
    }

    public void setCallInitBaseTime(long callInitBaseTime) {
        this.callInitBaseTime = callInitBaseTime;
    }

    /**
     * Stores the reference, not a copy, so later changes made through either holder are seen by
     * both.
     */
    public void setCallInitData(CallInitData callInitData) {
        this.callInitData = callInitData;
    }

    /**
     * These setters write into the held CallInitData rather than into fields of this class.
     */
    public void setCallRoomId(String callRoomId) {
        this.callInitData.setCallRoomId(callRoomId);
    }

    public void setCallStartBaseTime(long callStartBaseTime) {
        this.callStartBaseTime = callStartBaseTime;
    }

    public void setCallType(CallType callType) {
        this.callInitData.setCallType(callType);
    }

    public void setCalleeAvatarUrl(String calleeAvatarUrl) {
        this.callInitData.setCalleeAvatarUrl(calleeAvatarUrl);
    }

    public void setCalleeName(String calleeName) {
        this.callInitData.setCalleeName(calleeName);
    }

    public void setCallerAvatarUrl(String callerAvatarUrl) {
        this.callInitData.setCallerAvatarUrl(callerAvatarUrl);
    }

    public void setCallerName(String callerName) {
        this.callInitData.setCallerName(callerName);
    }

    public void setClientData(Bundle clientData) {
        this.callInitData.setClientData(clientData);
    }

    public void setDisconnectType(DisconnectType disconnectType) {
        this.disconnectType = disconnectType;
    }

    public void setDurationInSecs(long durationInSecs) {
        this.durationInSecs = durationInSecs;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.callInitData.setEncryptionKey(encryptionKey);
    }

    public void setEncryptionMode(String encryptionMode) {
        this.callInitData.setEncryptionMode(encryptionMode);
    }

    public void setIncoming(boolean incoming) {
        this.callInitData.setIncoming(incoming);
    }

    public void setRemoteVideoAvailable(boolean remoteVideoAvailable) {
        isRemoteVideoAvailable = remoteVideoAvailable;
    }

    public void setRemoteVideoMuted(boolean remoteVideoMuted) {
        isRemoteVideoMuted = remoteVideoMuted;
    }

    public void setSpeakerOn(boolean speakerOn) {
        isSpeakerOn = speakerOn;
    }

    public void setVideoMuted(boolean videoMuted) {
        isVideoMuted = videoMuted;
    }

    public void setWaitDurationInSecs(long waitDurationInSecs) {
        this.waitDurationInSecs = waitDurationInSecs;
    }

    /**
     * The disconnect reason is disconnectType's, by name. Throws NullPointerException if
     * callInitData is unset.
     */
    public CallDetail toCallDetail(){
        CallDetail callDetail = new CallDetail();
        callDetail.setCallRequest(callInitData.toCallRequest());
        callDetail.setCallInitBaseTime(callInitBaseTime);
        callDetail.setCallStartBaseTime(callStartBaseTime);

        callDetail.setRemoteVideoAvailable(isRemoteVideoAvailable);
        callDetail.setAudioMuted(isAudioMuted);
        callDetail.setVideoMuted(isVideoMuted);
        callDetail.setRemoteVideoMuted(isRemoteVideoMuted);

        callDetail.setSpeakerOn(isSpeakerOn);
        // Enum.valueOf throws IllegalArgumentException if a DisconnectType constant has no
        // same-named DisconnectReason constant, NONE included.
        callDetail.setDisconnectType(DisconnectReason.valueOf(disconnectType.name()));

        callDetail.setDurationInSecs(durationInSecs);
        callDetail.setWaitDurationInSecs(waitDurationInSecs);

        return callDetail;
    }
}
