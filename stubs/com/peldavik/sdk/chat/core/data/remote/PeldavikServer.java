// Stand-in for the Peldavik chat backend (its REST API and MQTT broker), which can't be had: one
// in-process server that keeps users, rooms, comments, read state and files, checks logins against the
// nonces it issued, and publishes room events to the subscribed client. Rooms are made by the consultation
// backend (createRoom); another user's comment arrives through postCommentAs.
package com.peldavik.sdk.chat.core.data.remote;

import android.util.Base64;

import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;
import com.peldavik.sdk.chat.core.data.model.PeldavikRoomMember;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class PeldavikServer {

    /** Receives what the broker publishes on the topics a client subscribed to. */
    public interface Subscriber {
        void onComment(PeldavikComment comment);
        void onRoomEvent(String type, long roomId, String user, boolean typing, long commentId, JSONObject data);
        void onPresence(String user, boolean online, Date lastActive);
    }

    private static final PeldavikServer INSTANCE = new PeldavikServer();

    private final Set<String> nonces = new HashSet<>();
    private final Map<String, PeldavikAccount> sessions = new HashMap<>();
    private final Map<String, Date> lastActive = new HashMap<>();
    private final Map<Long, PeldavikChatRoom> rooms = new HashMap<>();
    private final Map<Long, List<PeldavikComment>> comments = new HashMap<>();
    private final Map<String, String> deviceTokens = new HashMap<>();
    private final Set<String> files = new HashSet<>();
    private long nextRoomId = 1;
    private long nextCommentId = 1;
    private File storage;
    private Subscriber subscriber;
    private String subscriberUser;

    public static PeldavikServer getInstance() {
        return INSTANCE;
    }

    public synchronized void setStorage(File storage) {
        this.storage = storage;
    }

    synchronized void connect(String user, Subscriber subscriber) {
        this.subscriberUser = user;
        this.subscriber = subscriber;
        if (user != null) lastActive.remove(user);
    }

    // --- the consultation backend's side ---

    public synchronized long createRoom(String name, JSONObject options, String... memberIds) {
        PeldavikChatRoom room = new PeldavikChatRoom();
        room.setId(nextRoomId++);
        room.setName(name);
        room.setOptions(options);
        List<PeldavikRoomMember> members = new ArrayList<>();
        for (String id : memberIds) {
            PeldavikRoomMember member = new PeldavikRoomMember();
            member.setEmail(id);
            member.setName(id);
            members.add(member);
        }
        room.setMembers(members);
        rooms.put(room.getId(), room);
        comments.put(room.getId(), new ArrayList<>());
        return room.getId();
    }

    public PeldavikComment postCommentAs(String userId, String userName, long roomId, String text) {
        PeldavikComment comment = PeldavikComment.createTextComment(roomId, text);
        comment.setSenderEmail(userId);
        comment.setSenderName(userName);
        return store(comment);
    }

    public void setTypingAs(String userId, long roomId, boolean typing) {
        publish("typing", roomId, userId, typing, 0, null);
    }

    public synchronized void markReadAs(String userId, long roomId, long commentId) {
        updateMember(roomId, userId, commentId, true);
        publish("read", roomId, userId, false, commentId, null);
    }

    public synchronized String deviceTokenOf(String userId) {
        return deviceTokens.get(userId);
    }

    // --- the REST API ---

    synchronized String requestNonce() {
        String nonce = UUID.randomUUID().toString();
        nonces.add(nonce);
        return nonce;
    }

    /** The identity token is a JWT whose claims carry the nonce it answers, the user id (sub) and name. */
    public synchronized PeldavikAccount login(String identityToken) {
        String[] parts = identityToken.split("\\.");
        if (parts.length < 2) throw error(401, "identity token is not a JWT");
        JSONObject claims;
        try {
            claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw error(401, "identity token is not a JWT");
        }
        if (!nonces.remove(claims.optString("nonce"))) throw error(401, "nonce was not issued or is used");
        String user = claims.optString("sub");
        if (user.isEmpty()) throw error(401, "identity token names no user");
        PeldavikAccount account = new PeldavikAccount(user, claims.optString("name", user),
                claims.optString("avatar_url", null), UUID.randomUUID().toString());
        sessions.put(account.getToken(), account);
        return account;
    }

    public synchronized void logout(String token) {
        PeldavikAccount account = sessions.remove(token);
        if (account != null) lastActive.put(account.getEmail(), new Date());
        subscriber = null;
        subscriberUser = null;
    }

    public synchronized void registerDeviceToken(String token, String deviceToken) {
        deviceTokens.put(account(token).getEmail(), deviceToken);
    }

    synchronized PeldavikChatRoom getRoom(String token, long roomId) {
        account(token);
        PeldavikChatRoom room = rooms.get(roomId);
        if (room == null) throw error(404, "room not found");
        PeldavikChatRoom copy = room.copy();
        List<PeldavikComment> list = comments.get(roomId);
        if (!list.isEmpty()) copy.setLastComment(list.get(list.size() - 1).copy());
        return copy;
    }

    /** The newest comments first, each older than before (all when before is 0). */
    synchronized List<PeldavikComment> getComments(String token, long roomId, long before, int limit) {
        getRoom(token, roomId);
        List<PeldavikComment> result = new ArrayList<>();
        List<PeldavikComment> list = comments.get(roomId);
        for (int i = list.size() - 1; i >= 0 && result.size() < limit; i--) {
            if (before <= 0 || list.get(i).getId() < before) result.add(list.get(i).copy());
        }
        return result;
    }

    synchronized List<PeldavikComment> getCommentsAfter(String token, long roomId, long after) {
        getRoom(token, roomId);
        List<PeldavikComment> result = new ArrayList<>();
        for (PeldavikComment comment : comments.get(roomId)) {
            if (comment.getId() > after) result.add(comment.copy());
        }
        return result;
    }

    PeldavikComment postComment(String token, PeldavikComment comment) {
        PeldavikAccount account;
        synchronized (this) {
            account = account(token);
            PeldavikChatRoom room = rooms.get(comment.getRoomId());
            if (room == null) throw error(404, "room not found");
            if (!isMember(room, account.getEmail())) throw error(403, "not a member of the room");
        }
        PeldavikComment copy = comment.copy();
        copy.setSenderEmail(account.getEmail());
        copy.setSenderName(account.getUsername());
        copy.setSenderAvatar(account.getAvatar());
        return store(copy);
    }

    private PeldavikComment store(PeldavikComment comment) {
        PeldavikComment stored;
        synchronized (this) {
            List<PeldavikComment> list = comments.get(comment.getRoomId());
            if (list == null) throw error(404, "room not found");
            stored = comment.copy();
            stored.setId(nextCommentId++);
            stored.setPreviousCommentId(list.isEmpty() ? 0 : list.get(list.size() - 1).getId());
            stored.setTime(new Date());
            stored.setState(PeldavikComment.STATE_ON_SERVER);
            list.add(stored);
        }
        Subscriber target = subscriber;
        if (target != null && !stored.getSenderEmail().equals(subscriberUser) && isMember(rooms.get(stored.getRoomId()), subscriberUser)) {
            target.onComment(stored.copy());
        }
        return stored.copy();
    }

    synchronized void setRead(String token, long roomId, long commentId) {
        String user = account(token).getEmail();
        if (!rooms.containsKey(roomId)) throw error(404, "room not found");
        updateMember(roomId, user, commentId, true);
        publish("read", roomId, user, false, commentId, null);
    }

    synchronized void setTyping(String token, long roomId, boolean typing) {
        publish("typing", roomId, account(token).getEmail(), typing, 0, null);
    }

    synchronized void publishEvent(String token, long roomId, JSONObject data) {
        String user = account(token).getEmail();
        if (!rooms.containsKey(roomId)) throw error(404, "room not found");
        publish("custom", roomId, user, false, 0, data);
    }

    synchronized void presenceOf(String userId) {
        boolean online = false;
        for (PeldavikAccount account : sessions.values()) {
            if (account.getEmail().equals(userId)) online = true;
        }
        if (subscriber != null) subscriber.onPresence(userId, online, online ? null : lastActive.get(userId));
    }

    String upload(String token, File file) throws IOException {
        synchronized (this) {
            account(token);
        }
        File dir = new File(storage, "peldavik-server");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("no storage");
        File copy = new File(dir, UUID.randomUUID() + "-" + file.getName());
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String url = copy.toURI().toString();
        synchronized (this) {
            files.add(url);
        }
        return url;
    }

    File download(String token, String url, File target) throws IOException {
        synchronized (this) {
            account(token);
            if (!files.contains(url)) throw error(404, "file not found");
        }
        Files.copy(new File(java.net.URI.create(url)).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }

    private void updateMember(long roomId, String user, long commentId, boolean read) {
        PeldavikChatRoom room = rooms.get(roomId);
        if (room == null) return;
        for (PeldavikRoomMember member : room.getMembers()) {
            if (member.getEmail().equals(user)) {
                if (commentId > member.getLastDeliveredCommentId()) member.setLastDeliveredCommentId(commentId);
                if (read && commentId > member.getLastReadCommentId()) member.setLastReadCommentId(commentId);
            }
        }
    }

    private void publish(String type, long roomId, String user, boolean typing, long commentId, JSONObject data) {
        Subscriber target = subscriber;
        if (target != null) target.onRoomEvent(type, roomId, user, typing, commentId, data);
    }

    private static boolean isMember(PeldavikChatRoom room, String user) {
        if (room == null || user == null) return false;
        for (PeldavikRoomMember member : room.getMembers()) {
            if (user.equals(member.getEmail())) return true;
        }
        return false;
    }

    private PeldavikAccount account(String token) {
        PeldavikAccount account = token == null ? null : sessions.get(token);
        if (account == null) throw error(401, "not logged in");
        return account;
    }

    static HttpException error(int code, String message) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), message)));
    }

    /** Forgets everything (a fresh backend). */
    public synchronized void reset() {
        nonces.clear(); sessions.clear(); lastActive.clear(); rooms.clear(); comments.clear();
        deviceTokens.clear(); files.clear(); subscriber = null; subscriberUser = null;
        nextRoomId = 1; nextCommentId = 1;
    }
}
