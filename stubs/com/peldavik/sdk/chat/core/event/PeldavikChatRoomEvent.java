// Stand-in for the Peldavik chat SDK (not served by any registry): a room event (typing, read,
// delivered, custom) posted on EventBus.
package com.peldavik.sdk.chat.core.event;

import org.json.JSONObject;

public class PeldavikChatRoomEvent {

    public enum Event { TYPING, READ, DELIVERED, CUSTOM }

    private final Event event;
    private final long roomId;
    private final String user;
    private final boolean typing;
    private final long commentId;
    private final JSONObject eventData;

    public PeldavikChatRoomEvent(Event event, long roomId, String user, boolean typing, long commentId, JSONObject eventData) {
        this.event = event;
        this.roomId = roomId;
        this.user = user;
        this.typing = typing;
        this.commentId = commentId;
        this.eventData = eventData;
    }

    public Event getEvent() { return event; }
    public long getRoomId() { return roomId; }
    public String getUser() { return user; }
    public boolean isTyping() { return typing; }
    public long getCommentId() { return commentId; }
    public JSONObject getEventData() { return eventData; }

    @Override
    public String toString() {
        return "PeldavikChatRoomEvent{" + event + ", room=" + roomId + ", user=" + user + ", comment=" + commentId + "}";
    }
}
