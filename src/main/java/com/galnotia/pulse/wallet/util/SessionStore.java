/*
 * Process-wide string key/value store filled from React Native maps. The first getInstance()
 * creates the one instance; later calls return it, and set_sessionStore merges new entries into
 * its map.
 */
package com.galnotia.pulse.wallet.util;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

public final class SessionStore {

    private static SessionStore _sessionStoreObj;
    private Map<String, String> _sessionStore = null;

    private SessionStore() {
        // Written to make the class singleton.
        this._sessionStore = new HashMap<String, String>();
    }

    public static SessionStore getInstance() {
        if (_sessionStoreObj == null) {
            _sessionStoreObj = new SessionStore();
        }
        return  _sessionStoreObj;
    }

    public String getSessionItem(String key) {
        return this._sessionStore.get(key);
    }

    public void set_sessionStore(ReadableMap args) {
        HashMap<String, String> map = WalletUtil.readableMapToHashMap(args);
        // putAll overwrites keys already present and keeps all others. A null args map leads to
        // putAll(null), which throws NullPointerException.
        this._sessionStore.putAll(map);
    }
}
