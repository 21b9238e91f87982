// Stand-in for the Peldavik chat SDK (not served by any registry): a chat comment, with the members
// the project's code calls (the SDK's own short member names).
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

    public static PeldavikComment h(long roomId, String message) {
        PeldavikComment comment = new PeldavikComment();
        comment.roomId = roomId;
        comment.message = message;
        return comment;
    }

    public static PeldavikComment f(long roomId, String message, String type, JSONObject content) {
        PeldavikComment comment = h(roomId, message);
        comment.rawType = "custom";
        try {
            comment.payload = new JSONObject().put("type", type).put("content", content.toString()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return comment;
    }

    public static PeldavikComment i(long roomId, String message, PeldavikComment replyTo) {
        PeldavikComment comment = h(roomId, message);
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

    public static PeldavikComment g(long roomId, String localPath, String caption, String attachmentName) {
        PeldavikComment comment = h(roomId, "[file] " + localPath + " [/file]");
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

    public long q() { return id; }
    public String B() { return uniqueId; }
    public long u() { return roomId; }
    public int y() { return state; }
    public String v() { return senderName; }
    public String x() { return senderEmail; }
    public String w() { return senderAvatar; }
    public Date z() { return time; }
    public String r() { return message; }
    public String s() { return rawType; }
    public String o() { return payload; }
    public PeldavikComment t() { return replyTo; }
    public long m() { return previousCommentId; }
    public String l() { return caption; }
    public String j() { return attachmentName; }
    public JSONObject p() { return extras; }
    /** Whether it is an attachment, whose failed upload is not retried. */
    public boolean D() { return "file_attachment".equals(rawType); }
    public boolean isDownloading() { return downloading; }
    public int getProgress() { return progress; }

    public Type A() {
        switch (rawType == null ? "text" : rawType) {
            case "reply": return Type.REPLY;
            case "custom": return Type.CUSTOM;
            case "system_event": return Type.SYSTEM_EVENT;
            case "file_attachment": return Type.FILE;
            default: return Type.TEXT;
        }
    }

    public void X(long id) { this.id = id; }
    public void k0(Date time) { this.time = time; }
    public void l0(String uniqueId) { this.uniqueId = uniqueId; }
    public void P(long previousCommentId) { this.previousCommentId = previousCommentId; }
    public void T(JSONObject extras) { this.extras = extras; }
    public void i0(String senderEmail) { this.senderEmail = senderEmail; }
    public void g0(String senderName) { this.senderName = senderName; }
    public void e0(long roomId) { this.roomId = roomId; }
    public void j0(int state) { this.state = state; }
    /** Sets the uploaded file's address: the message becomes "[file] url [/file]". */
    public void n0(String url) {
        this.message = "[file] " + url + " [/file]";
        try {
            payload = new JSONObject(payload).put("url", url).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
    public void R(boolean downloading) { this.downloading = downloading; }
    public void Z(int progress) { this.progress = progress; }
    public void c0(PeldavikComment replyTo) { this.replyTo = replyTo; }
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
