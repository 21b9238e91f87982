// Stand-in for the Peldavik chat SDK (not served by any registry): a member of a room, with the members
// the project's code calls (named by their use).
package com.peldavik.sdk.chat.core.data.model;

public class PeldavikRoomMember {
    private String name;
    private String email;
    private String avatar;
    private long lastDeliveredCommentId;
    private long lastReadCommentId;

    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getAvatar() { return avatar; }
    public long getLastDeliveredCommentId() { return lastDeliveredCommentId; }
    public long getLastReadCommentId() { return lastReadCommentId; }

    public void setName(String name) { this.name = name; }
    public void setEmail(String email) { this.email = email; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setLastDeliveredCommentId(long lastDeliveredCommentId) { this.lastDeliveredCommentId = lastDeliveredCommentId; }
    public void setLastReadCommentId(long lastReadCommentId) { this.lastReadCommentId = lastReadCommentId; }

    public PeldavikRoomMember copy() {
        PeldavikRoomMember member = new PeldavikRoomMember();
        member.name = name; member.email = email; member.avatar = avatar;
        member.lastDeliveredCommentId = lastDeliveredCommentId; member.lastReadCommentId = lastReadCommentId;
        return member;
    }
}
