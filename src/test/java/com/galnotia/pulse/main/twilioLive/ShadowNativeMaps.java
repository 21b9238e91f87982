/*
 * Robolectric shadows that store the entries of React Native's native maps and arrays in Java
 * instead of the bridge's native library. Writers record each value together with its
 * ReadableType. The import methods return those values and types as arrays in insertion order, so
 * the readable side can match each key or index to its value and type.
 */
package com.galnotia.pulse.main.twilioLive;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadows: React Native's native maps and arrays (WritableNativeMap, which the live view sends its
 * events in; WritableNativeArray, which SharedPreferences answers in) keep their entries in the bridge's
 * native library, which does not load on the JVM; here they keep them in Java.
 */
public final class ShadowNativeMaps {
  private ShadowNativeMaps() {
  }

  /**
   * Keys, values and types share one insertion order, so the three import arrays line up index by
   * index.
   */
  @Implements(ReadableNativeMap.class)
  public static class ShadowReadableNativeMap {
    /**
     * LinkedHashMap keeps first-insertion order; putting a key again replaces its value and type
     * but keeps its place.
     */
    final Map<String, Object> values = new LinkedHashMap<>();
    final Map<String, ReadableType> types = new LinkedHashMap<>();

    @Implementation
    protected String[] importKeys() {
      return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected Object[] importValues() {
      return values.values().toArray();
    }

    @Implementation
    protected Object[] importTypes() {
      return types.values().toArray();
    }
  }

  @Implements(WritableNativeMap.class)
  public static class ShadowWritableNativeMap extends ShadowReadableNativeMap {
    /**
     * Values and types are always updated together, which keeps the two maps' key sets identical.
     */
    private void put(String key, Object value, ReadableType type) {
      values.put(key, value);
      types.put(key, type);
    }

    @Implementation
    protected void putString(String key, String value) {
      // A null string is recorded with the Null type rather than String.
      put(key, value, value == null ? ReadableType.Null : ReadableType.String);
    }

    @Implementation
    protected void putBoolean(String key, boolean value) {
      put(key, value, ReadableType.Boolean);
    }

    @Implementation
    protected void putDouble(String key, double value) {
      put(key, value, ReadableType.Number);
    }

    @Implementation
    protected void putInt(String key, int value) {
      // Ints are stored as doubles with the Number type, the same as putDouble; putInt("n", 3)
      // stores 3.0.
      put(key, (double) value, ReadableType.Number);
    }

    @Implementation
    protected void putNull(String key) {
      put(key, null, ReadableType.Null);
    }
  }

  @Implements(ReadableNativeArray.class)
  public static class ShadowReadableNativeArray {
    /**
     * Parallel lists: the type at each index describes the value at the same index.
     */
    final List<Object> values = new ArrayList<>();
    final List<ReadableType> types = new ArrayList<>();

    @Implementation
    protected Object[] importArray() {
      return values.toArray();
    }

    @Implementation
    protected Object[] importTypeArray() {
      return types.toArray();
    }
  }

  @Implements(WritableNativeArray.class)
  public static class ShadowWritableNativeArray extends ShadowReadableNativeArray {
    private void push(Object value, ReadableType type) {
      values.add(value);
      types.add(type);
    }

    @Implementation
    protected void pushString(String value) {
      push(value, value == null ? ReadableType.Null : ReadableType.String);
    }

    @Implementation
    protected void pushBoolean(boolean value) {
      push(value, ReadableType.Boolean);
    }

    @Implementation
    protected void pushDouble(double value) {
      push(value, ReadableType.Number);
    }

    @Implementation
    protected void pushInt(int value) {
      // As with the map, ints become doubles: pushInt(7) stores 7.0.
      push((double) value, ReadableType.Number);
    }

    @Implementation
    protected void pushNull() {
      push(null, ReadableType.Null);
    }

    @Implementation
    protected void pushNativeArray(ReadableNativeArray array) {
      // Nested arrays and maps are stored as objects, and their type tells the reader how to read
      // them.
      push(array, ReadableType.Array);
    }

    @Implementation
    protected void pushNativeMap(ReadableNativeMap map) {
      push(map, ReadableType.Map);
    }
  }
}
