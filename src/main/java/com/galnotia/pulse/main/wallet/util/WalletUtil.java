/*
 * Converts a React Native map into a string-to-string map for the settings and session stores.
 */
package com.galnotia.pulse.main.wallet.util;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;

public class WalletUtil {

  /**
   * Numbers become Double text, so 5 turns into 5.0 and 10000000 into 1.0E7. Booleans become true
   * or false. Null, map and array entries are skipped, and a null input returns null.
   */
  public static HashMap<String, String> toStringMap(final ReadableMap session) {
    if (session == null) return null;

    HashMap<String, String> map = new HashMap<>();
    for (final ReadableMapKeySetIterator it = session.keySetIterator(); it.hasNextKey(); ) {
      final String key = it.nextKey();
      final ReadableType type = session.getType(key);
      switch (type) {
        case Number:
          map.put(key, Double.toString(session.getDouble(key)));
          break;
        case Boolean:
          map.put(key, Boolean.toString(session.getBoolean(key)));
          break;
        case String:
          map.put(key, session.getString(key));
          break;
      }
    }

    return map;
  }
}
