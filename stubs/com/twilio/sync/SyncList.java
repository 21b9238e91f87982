// Stand-in for the list object of the Twilio Sync Android SDK (not served by any registry).
// Only the members the project calls; the items live in SyncService (this process).
package com.twilio.sync;

import org.json.JSONObject;

/**
 * An ordered list of JSON items shared by every client that opened it under the same unique name.
 * Each item carries its own time to live; expired items are dropped and reported as removed.
 */
public final class SyncList {
    private final SyncService.ListData data;
    private final SyncListObserver observer;

    SyncList(SyncService.ListData data, SyncListObserver observer) {
        this.data = data;
        this.observer = observer;
    }

    /** Stops this list's observer hearing of changes; the items stay. */
    public void close() {
        SyncService.get().close(data, observer);
    }

    /**
     * Appends the value; every observer of the list gets onItemAdded and the listener gets the
     * stored item. A null value is refused (onError), nothing is stored.
     */
    public void addItem(JSONObject value, Metadata metadata, SuccessListener<Item> listener) {
        SyncService.get().addItem(data, value, metadata, listener);
    }

    public QueryOptions queryOptions() {
        return new QueryOptions();
    }

    /** The first page of the items that have not expired, in index order. */
    public void queryItems(QueryOptions options, SuccessListener<SyncListPaginator> listener) {
        SyncService.get().queryItems(data, options.pageSize, listener);
    }

    public static final class QueryOptions {
        private int pageSize = 50;

        QueryOptions() {
        }

        public QueryOptions withPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }
    }

    /** One list item: its index in the list and a copy of its JSON value. */
    public static final class Item {
        private final long index;
        private final JSONObject data;
        final long expiresAt;

        Item(long index, JSONObject data, long expiresAt) {
            this.index = index;
            this.data = data;
            this.expiresAt = expiresAt;
        }

        public long getIndex() {
            return index;
        }

        public JSONObject getData() {
            try {
                return new JSONObject(data.toString());
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
