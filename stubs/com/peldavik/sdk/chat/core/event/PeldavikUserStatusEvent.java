// Stand-in for the Peldavik chat SDK (not served by any registry): posted on EventBus when a watched user's presence is known.
package com.peldavik.sdk.chat.core.event;

import java.util.Date;

public class PeldavikUserStatusEvent {
    private final String user;
    private final boolean online;
    private final Date lastActive;

    public PeldavikUserStatusEvent(String user, boolean online, Date lastActive) {
        this.user = user;
        this.online = online;
        this.lastActive = lastActive;
    }

    public String getUser() { return user; }
    public boolean getOnlineStatus() { return online; }
    public Date getLastActive() { return lastActive; }

    @Override
    public String toString() { return "PeldavikUserStatusEvent{" + user + ", online=" + online + "}"; }
}
