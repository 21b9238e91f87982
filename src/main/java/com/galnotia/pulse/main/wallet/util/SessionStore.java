/*
 * Keeps session values such as the token, customer id and wallet id as strings. They live in one
 * lazily created shared map that the request code reads by key.
 */
package com.galnotia.pulse.main.wallet.util;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

public final class SessionStore {

  private static SessionStore instance;

  private Map<String, String> values;

  private SessionStore() {
    this.values = new HashMap<>();
  }

  public static SessionStore getInstance() {
    if (instance == null) {
      instance = new SessionStore();
    }
    return instance;
  }

  public String get(final String key) {
    return values.get(key);

  }

  /**
   * Merges the React Native map in, overwriting keys already present and keeping the rest. A null
   * map makes putAll throw.
   */
  public void putAll(ReadableMap session) {
    final HashMap<String, String> map = WalletUtil.toStringMap(session);
    this.values.putAll(map);
  }
}
