/*
 * Converts a React Native ReadableMap into a plain String-to-String HashMap so Java code can read
 * bridged values without ReadableMap type checks.
 */
package com.galnotia.pulse.wallet.util;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;

public class WalletUtil {

    static public HashMap<String, String> readableMapToHashMap(ReadableMap map) {
        // A null map gives null, not an empty map, and callers must handle that.
        if (map == null) {
            return null;
        }
        String value = "";
        ReadableType type = null;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        ReadableMapKeySetIterator iterator = map.keySetIterator();

        for (; iterator.hasNextKey();) {
            String key = iterator.nextKey();
            type = map.getType(key);
            // Numbers always arrive as double, so 5 becomes "5.0" and true becomes "true". Null,
            // map and array values hit continue, so their keys are left out rather than stored as
            // empty strings.
            switch (type) {
                case String:
                    value = map.getString(key);
                    break;
                case Boolean:
                    boolean boolVal = map.getBoolean(key);
                    value = Boolean.toString(boolVal);
                    break;
                case Number:
                    double doubleVal = map.getDouble(key);
                    value = Double.toString(doubleVal);
                    break;
                default:
                    continue;
            }
            hashMap.put(key, value);
        }
        return hashMap;
    }
}
