/*
 * Records the acknowledgement state and timings of one call, with Gson field names for its JSON
 * form. A call is identified by its group and room id pair, exposed through Key, whose value
 * equality makes it usable as a map key. update merges a newer record's ids, duration, reason and
 * ack flags into this one, and toCallAckData converts the record to the core model.
 */
package com.quadevel.agorartc.avcall.agora.model;

import com.google.gson.annotations.SerializedName;
import com.quadevel.madura.core.call.models.CallAckData;
import com.quadevel.madura.core.call.models.CallType;

import java.util.HashMap;

public class AVCallAckData {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("last_updated_time")
    private long lastUpdatedTime = System.currentTimeMillis();
    @SerializedName("call_duration")
    private long callDuration;
    @SerializedName("wait_duration")
    private long waitDuration;
    @SerializedName("disconnect_reason")
    private String disconnectReason;
    @SerializedName("is_video")
    private boolean isVideo;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("startAck")
    private boolean startAck;
    @SerializedName("endAck")
    private boolean endAck;
    /**
     * Gson fills this from a JSON object of string pairs, and toCallAckData hands it to
     * CallAckData as is.
     */
    @SerializedName("client_data")
    private HashMap<String, String> clientData;

    public long getCallDuration() {
        return callDuration;
    }

    public HashMap<String, String> getClientData() {
        return clientData;
    }

    public String getDisconnectReason() {
        return disconnectReason;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Builds a new Key from the current ids on every call, so the key changes after update or a
     * setter changes groupId or roomId.
     */
    public Key getKey() {
        return new Key(groupId, roomId);
    }

    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getWaitDuration() {
        return waitDuration;
    }

    public boolean isEndAck() {
        return endAck;
    }

    public boolean isStartAck() {
        return startAck;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public void setClientData(HashMap<String, String> clientData) {
        this.clientData = clientData;
    }

    public void setDisconnectReason(String disconnectReason) {
        this.disconnectReason = disconnectReason;
    }

    public void setEndAck(boolean endAck) {
        this.endAck = endAck;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStartAck(boolean startAck) {
        this.startAck = startAck;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setWaitDuration(long waitDuration) {
        this.waitDuration = waitDuration;
    }

    /**
     * isVideo false maps to AUDIO; start and end times, the ack flags and lastUpdatedTime are not
     * part of the result.
     */
    public CallAckData toCallAckData() {
        return new CallAckData(
                clientData,
                groupId,
                roomId,
                isVideo ? CallType.VIDEO : CallType.AUDIO,
                disconnectReason,
                callDuration,
                waitDuration
        );
    }

    /**
     * Copies only the ids, callDuration, disconnectReason and the two ack flags; waitDuration,
     * isVideo, startTime, endTime, lastUpdatedTime and clientData keep this object's values.
     */
    public void update(AVCallAckData data) {
        this.groupId = data.groupId;
        this.roomId = data.roomId;
        this.callDuration = data.callDuration;
        this.disconnectReason = data.disconnectReason;
        this.startAck = data.startAck;
        this.endAck = data.endAck;
    }

    public static class Key {
        String groupId;
        String roomId;

        public Key(String groupId, String roomId) {
            this.groupId = groupId;
            this.roomId = roomId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Requires the exact same class, so a subclass instance never equals a plain Key.
            if (o == null || getClass() != o.getClass()) return false;

            Key key = (Key) o;

            // Null-safe: two null groupIds count as equal, while a null and a non-null do not;
            // roomId is compared the same way below.
            if (groupId != null ? !groupId.equals(key.groupId) : key.groupId != null)
                return false;
            return roomId != null ? roomId.equals(key.roomId) : key.roomId == null;

        }

        @Override
        public int hashCode() {
            // Consistent with equals, with null ids counting as 0; e.g. groupId "a" and roomId
            // null give 31 * 97 + 0 = 3007.
            int result = groupId != null ? groupId.hashCode() : 0;
            result = 31 * result + (roomId != null ? roomId.hashCode() : 0);
            return result;
        }
    }
}
