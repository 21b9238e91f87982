// Stand-in for the Peldavik chat SDK (not served by any registry): a member of a room, with the members
// the project's code calls (the SDK's own short member names).
package com.peldavik.sdk.chat.core.data.model;

public class PeldavikRoomMember {
    private String name;
    private String email;
    private String avatar;
    private long lastDeliveredCommentId;
    private long lastReadCommentId;

    public String g() { return name; }
    public String c() { return email; }
    public String b() { return avatar; }
    public long e() { return lastDeliveredCommentId; }
    public long f() { return lastReadCommentId; }

    public void m(String name) { this.name = name; }
    public void i(String email) { this.email = email; }
    public void h(String avatar) { this.avatar = avatar; }
    public void k(long lastDeliveredCommentId) { this.lastDeliveredCommentId = lastDeliveredCommentId; }
    public void l(long lastReadCommentId) { this.lastReadCommentId = lastReadCommentId; }

    public PeldavikRoomMember copy() {
        PeldavikRoomMember member = new PeldavikRoomMember();
        member.name = name; member.email = email; member.avatar = avatar;
        member.lastDeliveredCommentId = lastDeliveredCommentId; member.lastReadCommentId = lastReadCommentId;
        return member;
    }
}
