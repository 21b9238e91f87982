// Stand-in for the Peldavik chat SDK (not served by any registry): a chat room, with the members the
// project's code calls (named by their use).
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

    public long getId() { return id; }
    public String getName() { return name; }
    public String getAvatarUrl() { return avatarUrl; }
    public PeldavikComment getLastComment() { return lastComment; }
    public JSONObject getOptions() { return options; }
    public List<PeldavikRoomMember> getMembers() { return members; }
    public int getUnreadCount() { return unreadCount; }
    public boolean isGroup() { return group; }

    public void setId(long id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public void setLastComment(PeldavikComment lastComment) { this.lastComment = lastComment; }
    public void setOptions(JSONObject options) { this.options = options; }
    public void setMembers(List<PeldavikRoomMember> members) { this.members = members; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    public void setGroup(boolean group) { this.group = group; }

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
