/*
 * Holds the data for starting one call (ids, call type, caller and callee names and avatars,
 * encryption settings, direction and security flags, plus a free-form Bundle) and carries it
 * between Android components as a Parcelable. Built from a core CallRequest, it maps the core call
 * type onto the local CallType and stores the user id and token in the Bundle. toCallRequest reads
 * those two Bundle entries back to rebuild a request. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package com.quadevel.agorartc.avcall;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.quadevel.agorartc.avcall.config.CallType;
import com.quadevel.madura.core.call.models.CallMode;
import com.quadevel.madura.core.call.models.CallRequest;

public class CallInitData implements Parcelable {

    /**
     * The Parcelable contract requires this creator; the platform calls it to rebuild instances,
     * and it hands each Parcel to the Parcel constructor.
     */
    public static final Creator<CallInitData> CREATOR = new Creator<CallInitData>() {
        @Override
        public CallInitData createFromParcel(Parcel in) {
            return new CallInitData(in);
        }

        @Override
        public CallInitData[] newArray(int size) {
            return new CallInitData[size];
        }
    };
    /**
     * Extra data supplied by the caller; when built from a CallRequest it also holds the user id
     * under "call_init_user" and the token under "call_init_user_token", which toCallRequest
     * depends on.
     */
    private Bundle clientData;
    private String callGroupId;
    private String callRoomId;
    private CallType callType;
    private String callerName;
    private String callerAvatarUrl;
    private String calleeName;
    private String calleeAvatarUrl;
    private String encryptionKey;
    private String encryptionMode;
    private boolean isIncoming;
    private boolean isSecure;

    public CallInitData() {
    }

    public CallInitData(CallRequest callRequest) {
        this.callGroupId = callRequest.getGroupId();
        this.callRoomId = callRequest.getRoomId();
        // Any core call type other than AUDIO becomes VIDEO, including a null type, because enum
        // == against AUDIO is simply false.
        this.callType = (callRequest.getCallType() == com.quadevel.madura.core.call.models.CallType.AUDIO)
                ? CallType.AUDIO : CallType.VIDEO;
        this.callerName = callRequest.getUserName();
        this.callerAvatarUrl = callRequest.getUserAvatar();
        this.isIncoming = callRequest.getCallMode() == CallMode.INCOMING;
        this.isSecure = callRequest.isSecure();
        // The two keys are added to the same Bundle instance that getExtra() returned; a new empty
        // Bundle is created only when none was supplied.
        Bundle bundle = callRequest.getExtra();
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString("call_init_user", callRequest.getUserId());
        bundle.putString("call_init_user_token", callRequest.getUserToken());
        this.clientData = bundle;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other, or values land in the wrong fields.
     */
    protected CallInitData(Parcel in) {
        this.callGroupId = in.readString();
        this.callRoomId = in.readString();
        int tmpCallType = in.readInt();
        // -1 restores a null type; any other int is an ordinal, so reordering the CallType
        // constants changes how a parcelled value decodes, e.g. 1 always maps to whichever
        // constant is second.
        this.callType = tmpCallType == -1 ? null : CallType.values()[tmpCallType];
        this.callerName = in.readString();
        this.callerAvatarUrl = in.readString();
        this.calleeName = in.readString();
        this.calleeAvatarUrl = in.readString();
        this.encryptionKey = in.readString();
        this.encryptionMode = in.readString();
        this.isIncoming = in.readByte() != 0;
        this.isSecure = in.readByte() != 0;
        this.clientData = in.readBundle();
    }

    public CallInitData(CallInitData callInitData) {
        this.callGroupId = callInitData.callGroupId;
        this.callRoomId = callInitData.callRoomId;
        this.callType = callInitData.callType;
        this.callerName = callInitData.callerName;
        this.callerAvatarUrl = callInitData.callerAvatarUrl;
        this.calleeName = callInitData.calleeName;
        this.calleeAvatarUrl = callInitData.calleeAvatarUrl;
        this.encryptionKey = callInitData.encryptionKey;
        this.encryptionMode = callInitData.encryptionMode;
        this.isIncoming = callInitData.isIncoming;
        this.isSecure = callInitData.isSecure;
        // new Bundle(...) copies the mappings shallowly, so adding or removing keys on the copy
        // leaves the source's key set untouched, while mutable values inside are still shared.
        this.clientData = callInitData.clientData != null ? new Bundle(callInitData.clientData) : null;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public String getCallGroupId() {
        return this.callGroupId;
    }

    public String getCallRoomId() {
        return this.callRoomId;
    }

    public CallType getCallType() {
        return callType;
    }

    public String getCalleeAvatarUrl() {
        return this.calleeAvatarUrl;
    }

    public String getCalleeName() {
        return this.calleeName;
    }

    public String getCallerAvatarUrl() {
        return this.callerAvatarUrl;
    }

    public String getCallerName() {
        return this.callerName;
    }

    public Bundle getClientData() {
        return this.clientData;
    }

    public String getEncryptionKey() {
        return this.encryptionKey;
    }

    public String getEncryptionMode() {
        return this.encryptionMode;
    }

    public boolean isIncoming() {
        return this.isIncoming;
    }

    public boolean isSecure() {
        return isSecure;
    }

    /**
     * Returns false for AUDIO and also when callType is null.
     */
    public boolean isVideoCall() {
        return callType == CallType.VIDEO;
    }

    public void setCallGroupId(String callGroupId) {
        this.callGroupId = callGroupId;
    }

    public void setCallRoomId(String callRoomId) {
        this.callRoomId = callRoomId;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public void setCalleeAvatarUrl(String calleeAvatarUrl) {
        this.calleeAvatarUrl = calleeAvatarUrl;
    }

    public void setCalleeName(String calleeName) {
        this.calleeName = calleeName;
    }

    public void setCallerAvatarUrl(String callerAvatarUrl) {
        this.callerAvatarUrl = callerAvatarUrl;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public void setClientData(Bundle clientData) {
        this.clientData = clientData;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setEncryptionMode(String encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public void setIncoming(boolean incoming) {
        isIncoming = incoming;
    }

    public void setSecure(boolean secure) {
        isSecure = secure;
    }

    /**
     * Precondition: clientData must be non-null, because the user id and token are read from it.
     * Callee names and encryption fields are not carried over, and the whole Bundle is passed on,
     * including the two init keys.
     */
    public CallRequest toCallRequest() {
        return new CallRequest(
                callRoomId,
                callerName,
                callerAvatarUrl,
                isIncoming ? CallMode.INCOMING : CallMode.OUTGOING,
                callType == CallType.AUDIO ? com.quadevel.madura.core.call.models.CallType.AUDIO
                        : com.quadevel.madura.core.call.models.CallType.VIDEO,
                clientData.getString("call_init_user"),
                clientData.getString("call_init_user_token"),
                isSecure,
                clientData,
                callGroupId
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callGroupId);
        dest.writeString(this.callRoomId);
        // Writes -1 for a null callType so the reader can restore null; the booleans that follow
        // go out as single bytes, 1 or 0.
        dest.writeInt((this.callType == null) ? -1 : this.callType.ordinal());
        dest.writeString(this.callerName);
        dest.writeString(this.callerAvatarUrl);
        dest.writeString(this.calleeName);
        dest.writeString(this.calleeAvatarUrl);
        dest.writeString(this.encryptionKey);
        dest.writeString(this.encryptionMode);
        dest.writeByte(isIncoming ? (byte) 1 : (byte) 0);
        dest.writeByte(isSecure ? (byte) 1 : (byte) 0);
        dest.writeBundle(this.clientData);
    }
}
