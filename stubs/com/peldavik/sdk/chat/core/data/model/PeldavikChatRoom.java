// Stand-in for the Peldavik chat SDK (not served by any registry): a chat room, with the members the
// project's code calls (the SDK's own short member names).
package com.peldavik.sdk.chat.core.data.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PeldavikChatRoom {
    private long id;
    private String name;
    private String avatarUrl;
    private PeldavikComment lastComment;
    private JSONObject options = new JSONObject();
    private List<PeldavikRoomMember> members = new ArrayList<>();
    private int unreadCount;
    private boolean group;

    public long d() { return id; }
    public String h() { return name; }
    public String b() { return avatarUrl; }
    public PeldavikComment e() { return lastComment; }
    public JSONObject i() { return options; }
    public List<PeldavikRoomMember> f() { return members; }
    public int k() { return unreadCount; }
    public boolean isGroup() { return group; }

    public void r(long id) { this.id = id; }
    public void v(String name) { this.name = name; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public void s(PeldavikComment lastComment) { this.lastComment = lastComment; }
    public void w(JSONObject options) { this.options = options; }
    public void t(List<PeldavikRoomMember> members) { this.members = members; }
    public void y(int unreadCount) { this.unreadCount = unreadCount; }
    public void o(boolean group) { this.group = group; }

    public PeldavikChatRoom copy() {
        PeldavikChatRoom room = new PeldavikChatRoom();
        room.id = id; room.name = name; room.avatarUrl = avatarUrl;
        room.lastComment = lastComment == null ? null : lastComment.copy();
        room.options = options; room.unreadCount = unreadCount; room.group = group;
        for (PeldavikRoomMember member : members) room.members.add(member.copy());
        return room;
    }

    @Override
    public String toString() {
        return "PeldavikChatRoom{id=" + id + ", name='" + name + "', unread=" + unreadCount + "}";
    }
}
