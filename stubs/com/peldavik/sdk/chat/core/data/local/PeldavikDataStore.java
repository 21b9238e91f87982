// Stand-in for the Peldavik chat SDK (not served by any registry): its local store of rooms, comments and
// downloaded files, with the members the project's code calls (named by their use).
package com.peldavik.sdk.chat.core.data.local;

import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PeldavikDataStore {

    private final Map<Long, PeldavikChatRoom> rooms = new HashMap<>();
    private final Map<String, PeldavikComment> comments = new LinkedHashMap<>();
    private final Map<Long, String> localPaths = new HashMap<>();

    /** The room, or null. */
    public synchronized PeldavikChatRoom getChatRoom(long roomId) {
        return rooms.get(roomId);
    }

    /** Upserts a room. */
    public synchronized void saveChatRoom(PeldavikChatRoom room) {
        if (room != null) rooms.put(room.getId(), room);
    }

    /** Upserts a comment (by its unique id) and keeps it as its room's last comment when it is the newest. */
    public synchronized void saveComment(PeldavikComment comment) {
        if (comment == null) return;
        comments.put(comment.getUniqueId(), comment);
        PeldavikChatRoom room = rooms.get(comment.getRoomId());
        if (room != null && (room.getLastComment() == null || !room.getLastComment().getTime().after(comment.getTime()))) {
            room.setLastComment(comment);
        }
    }

    public synchronized boolean hasComment(PeldavikComment comment) {
        return comment != null && comments.containsKey(comment.getUniqueId());
    }

    public synchronized PeldavikComment getComment(String uniqueId) {
        return comments.get(uniqueId);
    }

    public synchronized void deleteComment(PeldavikComment comment) {
        comments.remove(comment.getUniqueId());
    }

    public synchronized void saveLocalPath(long roomId, long commentId, String path) {
        localPaths.put(commentId, path);
    }

    public synchronized File getLocalPath(long commentId) {
        String path = localPaths.get(commentId);
        return path == null || !new File(path).exists() ? null : new File(path);
    }

    /** The newest count comments of the room, newest first. */
    public Observable<List<PeldavikComment>> getComments(long roomId, int count) {
        return Observable.fromCallable(() -> {
            List<PeldavikComment> list = newestFirst(roomId);
            return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
        });
    }

    /** Up to count comments of the room older than the given one, newest first. */
    public Observable<List<PeldavikComment>> getOlderComments(PeldavikComment comment, long roomId, int count) {
        return Observable.fromCallable(() -> {
            List<PeldavikComment> result = new ArrayList<>();
            for (PeldavikComment c : newestFirst(roomId)) {
                if (result.size() < count && c.getTime().before(comment.getTime()) && !c.equals(comment)) result.add(c);
            }
            return result;
        });
    }

    /** The comments of the room from the newest down to the given one, newest first. */
    public Observable<List<PeldavikComment>> getCommentsDownTo(PeldavikComment comment, long roomId) {
        return Observable.fromCallable(() -> {
            List<PeldavikComment> result = new ArrayList<>();
            for (PeldavikComment c : newestFirst(roomId)) {
                result.add(c);
                if (c.equals(comment)) break;
            }
            return result;
        });
    }

    private synchronized List<PeldavikComment> newestFirst(long roomId) {
        List<PeldavikComment> list = new ArrayList<>();
        for (PeldavikComment c : comments.values()) {
            if (c.getRoomId() == roomId) list.add(c);
        }
        Collections.sort(list, (x, y) -> y.getTime().compareTo(x.getTime()));
        return list;
    }

    public synchronized void clear() {
        rooms.clear();
        comments.clear();
        localPaths.clear();
    }
}
