// Stand-in for the Twilio Sync service (the server side of the Sync Android SDK, which no registry
// serves). It runs in this process: the lists and documents that every client opens by unique name
// live here, items with their time to live, and each change is reported to the observers of the
// object. Callbacks arrive on the main thread, as the SDK delivers them.
package com.twilio.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every list and document lives in this process's memory, so only clients in the same process
 * share them, unlike the Twilio Sync service, which holds them on its servers for all devices.
 */
public final class SyncService {
    /** Error code given when an item's value is missing. */
    public static final int INVALID_DATA = 54006;
    /** Error code given for a list whose time to live is over. */
    public static final int NOT_FOUND = 54100;

    private static final SyncService INSTANCE = new SyncService();

    private final Poster main = runnable -> new Handler(Looper.getMainLooper()).post(runnable);
    private final Map<String, ListData> lists = new HashMap<>();
    private final Map<String, DocumentData> documents = new HashMap<>();
    private int anonymous;

    private SyncService() {
    }

    public static SyncService get() {
        return INSTANCE;
    }

    /** Forgets every list and document (a fresh service, for a new run). */
    public synchronized void reset() {
        lists.clear();
        documents.clear();
    }

    /**
     * The token is only checked for null, never authenticated; the Twilio service refuses an
     * invalid or expired token, which here still connects.
     */
    void connect(Context context, String token, SyncClient.Properties properties, SuccessListener<SyncClient> listener) {
        if (context == null) {
            throw new IllegalStateException("Context cannot be null in SyncClient constructor");
        } else if (token == null) {
            throw new IllegalStateException("Token cannot be null in SyncClient constructor");
        } else if (properties == null) {
            throw new IllegalStateException("Properties cannot be null in SyncClient constructor");
        } else if (listener == null) {
            throw new IllegalStateException("Listener cannot be null in SyncClient constructor");
        }
        Client client = new Client();
        main.post(() -> listener.onSuccess(client));
    }

    synchronized void addItem(ListData list, JSONObject value, Metadata metadata, SuccessListener<SyncList.Item> listener) {
        if (value == null) {
            ErrorInfo error = new ErrorInfo(INVALID_DATA, "Item data must be a JSON object");
            main.post(() -> listener.onError(error));
            return;
        }
        if (list.expiresAt <= SystemClock.elapsedRealtime()) {
            ErrorInfo error = new ErrorInfo(NOT_FOUND, "The list " + list.uniqueName + " has expired");
            main.post(() -> listener.onError(error));
            return;
        }
        expire(list);
        long ttl = metadata == null ? 0 : metadata.getTtl();
        long expiresAt = ttl > 0 ? SystemClock.elapsedRealtime() + ttl * 1000 : Long.MAX_VALUE;
        SyncList.Item item;
        try {
            item = new SyncList.Item(list.nextIndex++, new JSONObject(value.toString()), expiresAt);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        list.items.add(item);
        main.post(() -> listener.onSuccess(item));
        for (SyncListObserver observer : new ArrayList<>(list.observers.keySet())) {
            main.post(() -> observer.onItemAdded(new EventContext(), item));
        }
    }

    synchronized void queryItems(ListData list, int pageSize, SuccessListener<SyncListPaginator> listener) {
        expire(list);
        List<SyncList.Item> page = new ArrayList<>();
        for (SyncList.Item item : list.items) {
            // Only the first pageSize items are returned, with no way on to later pages, unlike
            // the SDK's paginator.
            if (page.size() == pageSize) {
                break;
            }
            page.add(item);
        }
        SyncListPaginator paginator = new SyncListPaginator(page, pageSize);
        main.post(() -> listener.onSuccess(paginator));
    }

    /** Drops the items whose time to live is over, reporting each removal to the observers. */
    private void expire(ListData list) {
        // Items are expired only when this runs, on an add or a query, so removals reach observers
        // then; the Twilio service deletes expired data without any client call.
        long now = SystemClock.elapsedRealtime();
        for (Iterator<SyncList.Item> it = list.items.iterator(); it.hasNext(); ) {
            SyncList.Item item = it.next();
            if (item.expiresAt <= now) {
                it.remove();
                for (SyncListObserver observer : new ArrayList<>(list.observers.keySet())) {
                    main.post(() -> observer.onItemRemoved(new EventContext(), item.getIndex(), item.getData()));
                }
            }
        }
    }

    /**
     * The list of that unique name; a new one (kept for the options' ttl from now) when there is none
     * or when the old one's time is over, whose observers then hear onCollectionRemoved.
     */
    private synchronized ListData list(SyncOptions options) {
        String name = options.getUniqueName() != null ? options.getUniqueName() : "ES" + (++anonymous);
        long now = SystemClock.elapsedRealtime();
        ListData data = lists.get(name);
        if (data != null && data.expiresAt <= now) {
            for (SyncListObserver observer : new ArrayList<>(data.observers.keySet())) {
                main.post(() -> observer.onCollectionRemoved(new EventContext()));
            }
            data = null;
        }
        if (data == null) {
            data = new ListData(name);
            data.expiresAt = options.getTtl() > 0 ? now + options.getTtl() * 1000 : Long.MAX_VALUE;
            lists.put(name, data);
        }
        return data;
    }

    private synchronized DocumentData document(SyncOptions options) {
        String name = options.getUniqueName() != null ? options.getUniqueName() : "ET" + (++anonymous);
        return documents.computeIfAbsent(name, DocumentData::new);
    }

    synchronized void close(ListData list, SyncListObserver observer) {
        list.observers.remove(observer);
    }

    private interface Poster {
        void post(Runnable runnable);
    }

    static final class ListData {
        final String uniqueName;
        final List<SyncList.Item> items = new ArrayList<>();
        final Map<SyncListObserver, Client> observers = new java.util.LinkedHashMap<>();
        long nextIndex;
        long expiresAt;

        ListData(String uniqueName) {
            this.uniqueName = uniqueName;
        }
    }

    static final class DocumentData {
        final String uniqueName;
        JSONObject value = new JSONObject();
        final Map<SyncDocumentObserver, Client> observers = new java.util.LinkedHashMap<>();

        DocumentData(String uniqueName) {
            this.uniqueName = uniqueName;
        }
    }

    /** One client's connection: CONNECTING then CONNECTED once its listener is set. */
    final class Client implements SyncClient {
        private SyncClientListener listener;

        @Override
        public void setListener(SyncClientListener listener) {
            this.listener = listener;
            // Both states are reported at once, with no network; a real client reaches CONNECTED
            // only after the service accepts its token.
            main.post(() -> state(ConnectionState.CONNECTING));
            main.post(() -> state(ConnectionState.CONNECTED));
        }

        @Override
        public void shutdown() {
            listener = null;
            synchronized (SyncService.this) {
                for (ListData data : lists.values()) {
                    data.observers.values().removeIf(client -> client == this);
                }
                for (DocumentData data : documents.values()) {
                    data.observers.values().removeIf(client -> client == this);
                }
            }
        }

        private void state(ConnectionState state) {
            if (listener != null) {
                listener.onConnectionStateChanged(state);
            }
        }

        @Override
        public void openList(SyncOptions options, SyncListObserver observer, SuccessListener<SyncList> listener) {
            ListData data = list(options);
            SyncList list = new SyncList(data, observer);
            synchronized (SyncService.this) {
                if (observer != null) {
                    data.observers.put(observer, this);
                }
            }
            main.post(() -> {
                if (observer != null) {
                    observer.onOpened(list);
                }
                listener.onSuccess(list);
            });
        }

        @Override
        public void openDocument(SyncOptions options, SyncDocumentObserver observer, SuccessListener<SyncDocument> listener) {
            DocumentData data = document(options);
            SyncDocument document = new SyncDocument(data);
            synchronized (SyncService.this) {
                if (observer != null) {
                    data.observers.put(observer, this);
                }
            }
            main.post(() -> {
                if (observer != null) {
                    observer.onOpened(document);
                }
                listener.onSuccess(document);
            });
        }
    }
}
