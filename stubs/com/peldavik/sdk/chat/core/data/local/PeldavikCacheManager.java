// Stand-in for the Peldavik chat SDK (not served by any registry): its small cache of app state.
package com.peldavik.sdk.chat.core.data.local;

import androidx.core.util.Pair;

public class PeldavikCacheManager {

    private static final PeldavikCacheManager INSTANCE = new PeldavikCacheManager();

    private Pair<Boolean, Long> lastChatActivity = Pair.create(false, 0L);
    private String lastImagePath;

    public static PeldavikCacheManager getInstance() {
        return INSTANCE;
    }

    /** Whether the user is in a room, and which. */
    public synchronized Pair<Boolean, Long> getLastChatActivity() {
        return lastChatActivity;
    }

    public synchronized void setLastChatActivity(boolean active, long roomId) {
        lastChatActivity = Pair.create(active, roomId);
    }

    public synchronized void cacheLastImagePath(String path) {
        lastImagePath = path;
    }

    public synchronized String getLastImagePath() {
        return lastImagePath;
    }
}
