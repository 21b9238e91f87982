// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.mpaas.mas.adapter.api;

public final class MPLogger {
    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
