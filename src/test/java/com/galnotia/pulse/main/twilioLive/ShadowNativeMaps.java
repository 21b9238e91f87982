package com.galnotia.pulse.main.twilioLive;

import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadows: React Native's native maps (WritableNativeMap, which the live view sends its events
 * in) keep their entries in the bridge's native library, which does not load on the JVM; here they
 * keep them in Java.
 */
public final class ShadowNativeMaps {
  private ShadowNativeMaps() {
  }

  @Implements(ReadableNativeMap.class)
  public static class ShadowReadableNativeMap {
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
    private void put(String key, Object value, ReadableType type) {
      values.put(key, value);
      types.put(key, type);
    }

    @Implementation
    protected void putString(String key, String value) {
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
      put(key, (double) value, ReadableType.Number);
    }

    @Implementation
    protected void putNull(String key) {
      put(key, null, ReadableType.Null);
    }
  }
}
