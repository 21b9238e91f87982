// Stand-in for the Peldavik chat SDK (not served by any registry): its REST client, with the members the
// project's code calls. Requests go to the in-process PeldavikServer; each is an Observable that runs
// when subscribed.
package com.peldavik.sdk.chat.core.data.remote;

import android.net.Uri;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.peldavik.sdk.chat.core.PeldavikCore;
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;
import com.peldavik.sdk.chat.core.data.model.PeldavikNonce;
import com.peldavik.sdk.chat.core.event.PeldavikCommentSentEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PeldavikApi {

    public interface ProgressListener {
        void onProgress(long progress);
    }

    /** Receives the paging figures of a room-members answer. */
    public interface MetaRoomMembersListener {
        void onMetaReceived(int currentOffset, int perPage, int total);
    }

    /** Receives the paging figures of a room-participants answer. */
    public interface MetaRoomParticipantsListener {
        void onMetaReceived(int currentPage, int perPage, int total);
    }

    public static final PeldavikApi INSTANCE = new PeldavikApi();

    private static final int PAGE_SIZE = 20;

    public static PeldavikApi getInstance() {
        return INSTANCE;
    }

    private static PeldavikServer server() {
        return PeldavikServer.getInstance();
    }

    private static String token() {
        return PeldavikCore.isLoggedIn() ? PeldavikCore.getAccount().getToken() : null;
    }

    public Observable<PeldavikNonce> requestNonce() {
        return Observable.fromCallable(() -> new PeldavikNonce(server().requestNonce()));
    }

    public Observable<PeldavikChatRoom> getChatRoom(long roomId) {
        return Observable.fromCallable(() -> server().getRoom(token(), roomId));
    }

    public Observable<List<PeldavikChatRoom>> getChatRooms(List<Long> roomIds, List<String> uniqueIds, boolean showMembers) {
        return Observable.fromCallable(() -> {
            List<PeldavikChatRoom> rooms = new ArrayList<>();
            for (Long id : roomIds) {
                PeldavikChatRoom room = server().getRoom(token(), id);
                if (!showMembers) room.setMembers(new ArrayList<>());
                rooms.add(room);
            }
            return rooms;
        });
    }

    public Observable<Pair<PeldavikChatRoom, List<PeldavikComment>>> getChatRoomComments(long roomId) {
        return Observable.fromCallable(() -> Pair.create(server().getRoom(token(), roomId),
                server().getComments(token(), roomId, 0, PAGE_SIZE)));
    }

    /** The comments older than lastCommentId, newest first, one page. */
    public Observable<PeldavikComment> getComments(long roomId, long lastCommentId) {
        return Observable.defer(() -> Observable.from(server().getComments(token(), roomId, lastCommentId, PAGE_SIZE)));
    }

    public Observable<PeldavikComment> getCommentsAfter(long roomId, long lastCommentId) {
        return Observable.defer(() -> Observable.from(server().getCommentsAfter(token(), roomId, lastCommentId)));
    }

    public Observable<PeldavikComment> postComment(PeldavikComment comment) {
        return Observable.fromCallable(() -> {
            PeldavikComment sent = server().postComment(token(), comment);
            EventBus.getDefault().post(new PeldavikCommentSentEvent(sent));
            return sent;
        });
    }

    public Observable<Uri> uploadFile(File file, ProgressListener progressListener) {
        return Observable.fromCallable(() -> {
            if (!file.isFile()) throw new java.io.FileNotFoundException(file.getPath());
            String url = server().upload(token(), file);
            progressListener.onProgress(100);
            return Uri.parse(url);
        });
    }

    public Observable<File> downloadFile(String url, String fileName, ProgressListener progressListener) {
        return Observable.fromCallable(() -> {
            File dir = new File(PeldavikCore.getApps().getCacheDir(), "Peldavik");
            if (!dir.exists() && !dir.mkdirs()) throw new java.io.IOException("no cache directory");
            File file = server().download(token(), url, new File(dir, fileName));
            progressListener.onProgress(100);
            return file;
        });
    }

    /** Reads the paging figures of a room-members answer ({"meta": {...}}) for the listener, if any. */
    public static void readMetaRoomMembers(MetaRoomMembersListener listener, JsonObject response) {
        if (listener == null || response == null || !response.has("meta")) return;
        JsonObject meta = response.getAsJsonObject("meta");
        listener.onMetaReceived(intOf(meta, "current_offset"), intOf(meta, "per_page"), intOf(meta, "total"));
    }

    /** Reads the paging figures of a room-participants answer ({"meta": {...}}) for the listener, if any. */
    public static void readMetaRoomParticipants(MetaRoomParticipantsListener listener, JsonObject response) {
        if (listener == null || response == null || !response.has("meta")) return;
        JsonObject meta = response.getAsJsonObject("meta");
        listener.onMetaReceived(intOf(meta, "current_page"), intOf(meta, "per_page"), intOf(meta, "total"));
    }

    private static int intOf(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsInt() : 0;
    }
}
