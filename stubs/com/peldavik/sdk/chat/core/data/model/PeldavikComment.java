// Stand-in for the Peldavik chat SDK (not served by any registry): a chat comment, with the members
// the project's code calls (named by their use).
package com.peldavik.sdk.chat.core.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.UUID;

public class PeldavikComment {

    public enum Type { TEXT, FILE, REPLY, CUSTOM, SYSTEM_EVENT }

    public static final int STATE_FAILED = -1;
    public static final int STATE_PENDING = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_ON_SERVER = 2;
    public static final int STATE_DELIVERED = 3;
    public static final int STATE_READ = 4;

    private long id = -1;
    private long roomId;
    private String uniqueId = "android_" + UUID.randomUUID();
    private long previousCommentId;
    private String message = "";
    private String rawType = "text";
    private String payload = "{}";
    private String senderName;
    private String senderEmail;
    private String senderAvatar;
    private Date time = new Date();
    private int state = STATE_SENDING;
    private JSONObject extras;
    private PeldavikComment replyTo;
    private String caption;
    private String attachmentName;
    private boolean downloading;
    private int progress;

    public static PeldavikComment createTextComment(long roomId, String message) {
        PeldavikComment comment = new PeldavikComment();
        comment.roomId = roomId;
        comment.message = message;
        return comment;
    }

    public static PeldavikComment createCustomComment(long roomId, String message, String type, JSONObject content) {
        PeldavikComment comment = createTextComment(roomId, message);
        comment.rawType = "custom";
        try {
            comment.payload = new JSONObject().put("type", type).put("content", content.toString()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return comment;
    }

    public static PeldavikComment createReplyComment(long roomId, String message, PeldavikComment replyTo) {
        PeldavikComment comment = createTextComment(roomId, message);
        comment.rawType = "reply";
        comment.replyTo = replyTo;
        try {
            comment.payload = new JSONObject().put("replied_comment_id", replyTo.id)
                    .put("replied_comment_message", replyTo.message)
                    .put("replied_comment_sender_email", replyTo.senderEmail)
                    .put("replied_comment_sender_username", replyTo.senderName).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return comment;
    }

    public static PeldavikComment createAttachmentComment(long roomId, String localPath, String caption, String attachmentName) {
        PeldavikComment comment = createTextComment(roomId, "[file] " + localPath + " [/file]");
        comment.rawType = "file_attachment";
        comment.caption = caption;
        comment.attachmentName = attachmentName;
        try {
            comment.payload = new JSONObject().put("url", localPath).put("caption", caption)
                    .put("file_name", attachmentName).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return comment;
    }

    public long getId() { return id; }
    public String getUniqueId() { return uniqueId; }
    public long getRoomId() { return roomId; }
    public int getState() { return state; }
    public String getSenderName() { return senderName; }
    public String getSenderEmail() { return senderEmail; }
    public String getSenderAvatar() { return senderAvatar; }
    public Date getTime() { return time; }
    public String getMessage() { return message; }
    public String getRawType() { return rawType; }
    public String getPayload() { return payload; }
    public PeldavikComment getReplyTo() { return replyTo; }
    public long getPreviousCommentId() { return previousCommentId; }
    public String getCaption() { return caption; }
    public String getAttachmentName() { return attachmentName; }
    public JSONObject getExtras() { return extras; }
    /** Whether it is an attachment, whose failed upload is not retried. */
    public boolean isAttachment() { return "file_attachment".equals(rawType); }
    public boolean isDownloading() { return downloading; }
    public int getProgress() { return progress; }

    public Type getType() {
        switch (rawType == null ? "text" : rawType) {
            case "reply": return Type.REPLY;
            case "custom": return Type.CUSTOM;
            case "system_event": return Type.SYSTEM_EVENT;
            case "file_attachment": return Type.FILE;
            default: return Type.TEXT;
        }
    }

    public void setId(long id) { this.id = id; }
    public void setTime(Date time) { this.time = time; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public void setPreviousCommentId(long previousCommentId) { this.previousCommentId = previousCommentId; }
    public void setExtras(JSONObject extras) { this.extras = extras; }
    public void setSenderEmail(String senderEmail) { this.senderEmail = senderEmail; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public void setRoomId(long roomId) { this.roomId = roomId; }
    public void setState(int state) { this.state = state; }
    /** Sets the uploaded file's address: the message becomes "[file] url [/file]". */
    public void setAttachmentUrl(String url) {
        this.message = "[file] " + url + " [/file]";
        try {
            payload = new JSONObject(payload).put("url", url).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
    public void setDownloading(boolean downloading) { this.downloading = downloading; }
    public void setProgress(int progress) { this.progress = progress; }
    public void setReplyTo(PeldavikComment replyTo) { this.replyTo = replyTo; }
    public void setSenderAvatar(String senderAvatar) { this.senderAvatar = senderAvatar; }
    public void setRawType(String rawType) { this.rawType = rawType; }
    public void setPayload(String payload) { this.payload = payload; }

    public PeldavikComment copy() {
        PeldavikComment c = new PeldavikComment();
        c.id = id; c.roomId = roomId; c.uniqueId = uniqueId; c.previousCommentId = previousCommentId;
        c.message = message; c.rawType = rawType; c.payload = payload; c.senderName = senderName;
        c.senderEmail = senderEmail; c.senderAvatar = senderAvatar; c.time = time; c.state = state;
        c.extras = extras; c.replyTo = replyTo == null ? null : replyTo.copy(); c.caption = caption;
        c.attachmentName = attachmentName;
        return c;
    }

    /** The form in which comments travel in push payloads. */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("room_id", roomId).put("unique_temp_id", uniqueId)
                .put("comment_before_id", previousCommentId).put("message", message).put("type", rawType)
                .put("payload", payload).put("username", senderName).put("email", senderEmail)
                .put("user_avatar_url", senderAvatar).put("unix_timestamp", time.getTime());
    }

    public static PeldavikComment fromJson(JSONObject json) {
        PeldavikComment c = new PeldavikComment();
        c.id = json.optLong("id", -1);
        c.roomId = json.optLong("room_id");
        c.uniqueId = json.optString("unique_temp_id", c.uniqueId);
        c.previousCommentId = json.optLong("comment_before_id");
        c.message = json.optString("message");
        c.rawType = json.optString("type", "text");
        c.payload = json.optString("payload", "{}");
        c.senderName = json.optString("username", null);
        c.senderEmail = json.optString("email", null);
        c.senderAvatar = json.optString("user_avatar_url", null);
        c.time = new Date(json.optLong("unix_timestamp", System.currentTimeMillis()));
        c.state = STATE_DELIVERED;
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PeldavikComment && ((PeldavikComment) o).uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() { return uniqueId.hashCode(); }

    @Override
    public String toString() {
        return "PeldavikComment{id=" + id + ", roomId=" + roomId + ", uniqueId=" + uniqueId
                + ", message='" + message + "', state=" + state + "}";
    }
}
