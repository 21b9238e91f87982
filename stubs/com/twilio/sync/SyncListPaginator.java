// Stand-in for the list paginator of the Twilio Sync Android SDK (not served by any registry).
package com.twilio.sync;

import java.util.ArrayList;
import java.util.List;

/** One page of list items. */
public final class SyncListPaginator {
    private final ArrayList<SyncList.Item> items;
    private final int pageSize;

    SyncListPaginator(List<SyncList.Item> items, int pageSize) {
        this.items = new ArrayList<>(items);
        this.pageSize = pageSize;
    }

    public ArrayList<SyncList.Item> getItems() {
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }
}
