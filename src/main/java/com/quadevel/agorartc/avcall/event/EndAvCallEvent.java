/*
 * Carries the group id and room id of a call being ended; both stay null until their setters are
 * called.
 */
package com.quadevel.agorartc.avcall.event;

public class EndAvCallEvent {
    private String groupId;
    private String roomId;

    public String getGroupId() {
        return groupId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
