// Stand-in for the Peldavik chat SDK (not served by any registry): its realtime (MQTT) client. It
// publishes read, typing and custom events to the in-process PeldavikServer and turns what the server
// publishes on the subscribed rooms and users into the SDK's EventBus events.
package com.peldavik.sdk.chat.core.data.remote;

import com.peldavik.sdk.chat.core.PeldavikCore;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;
import com.peldavik.sdk.chat.core.event.PeldavikChatRoomEvent;
import com.peldavik.sdk.chat.core.event.PeldavikCommentReceivedEvent;
import com.peldavik.sdk.chat.core.event.PeldavikUserStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class PeldavikPusherApi implements PeldavikServer.Subscriber {

    public static final PeldavikPusherApi INSTANCE = new PeldavikPusherApi();

    private final Set<Long> rooms = new HashSet<>();
    private final Set<Long> eventRooms = new HashSet<>();
    private final Set<String> users = new HashSet<>();

    public static PeldavikPusherApi getInstance() {
        return INSTANCE;
    }

    private static String token() {
        return PeldavikCore.isLoggedIn() ? PeldavikCore.getAccount().getToken() : null;
    }

    public void connect() {
        PeldavikServer.getInstance().connect(PeldavikCore.getAccount().getEmail(), this);
    }

    public synchronized void disconnect() {
        rooms.clear();
        eventRooms.clear();
        users.clear();
    }

    public synchronized void listenRoom(long roomId) { rooms.add(roomId); }

    public synchronized void unListenRoom(long roomId) { rooms.remove(roomId); }

    public synchronized void subscribeEvent(long roomId) { eventRooms.add(roomId); }

    public synchronized void unsubsribeEvent(long roomId) { eventRooms.remove(roomId); }

    public void subscribeUserOnlinePresence(String userId) {
        synchronized (this) {
            users.add(userId);
        }
        PeldavikServer.getInstance().presenceOf(userId);
    }

    public synchronized void unsubscribeUserOnlinePresence(String userId) { users.remove(userId); }

    public void setUserRead(long roomId, long commentId) {
        PeldavikServer.getInstance().setRead(token(), roomId, commentId);
    }

    public void setUserTyping(long roomId, boolean typing) {
        PeldavikServer.getInstance().setTyping(token(), roomId, typing);
    }

    public void setEvent(long roomId, JSONObject data) {
        PeldavikServer.getInstance().publishEvent(token(), roomId, data);
    }

    @Override
    public void onComment(PeldavikComment comment) {
        comment.setState(PeldavikComment.STATE_DELIVERED);
        PeldavikCore.getDataStore().saveComment(comment);
        EventBus.getDefault().post(new PeldavikCommentReceivedEvent(comment));
    }

    @Override
    public void onRoomEvent(String type, long roomId, String user, boolean typing, long commentId, JSONObject data) {
        PeldavikChatRoomEvent.Event event;
        synchronized (this) {
            if ("custom".equals(type)) {
                if (!eventRooms.contains(roomId)) return;
                event = PeldavikChatRoomEvent.Event.CUSTOM;
            } else {
                if (!rooms.contains(roomId)) return;
                event = "typing".equals(type) ? PeldavikChatRoomEvent.Event.TYPING
                        : "read".equals(type) ? PeldavikChatRoomEvent.Event.READ : PeldavikChatRoomEvent.Event.DELIVERED;
            }
        }
        EventBus.getDefault().post(new PeldavikChatRoomEvent(event, roomId, user, typing, commentId, data));
    }

    @Override
    public void onPresence(String user, boolean online, Date lastActive) {
        synchronized (this) {
            if (!users.contains(user)) return;
        }
        EventBus.getDefault().post(new PeldavikUserStatusEvent(user, online, lastActive));
    }
}
