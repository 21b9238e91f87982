package com.galnotia.pulse.jshost;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the JS-host stand-in: React Native's maps and arrays for JS live in its native bridge
 * library, which does not load on the JVM; here they are the bridge's Java-only maps and arrays,
 * and neither the bridge library nor the native loader is set up.
 */
@Implements(Arguments.class)
public class ShadowArguments {
  /** React Native's native loader: there are no native libraries to find on the JVM. */
  @Implements(SoLoader.class)
  public static class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
    }
  }

  /** The native bridge library is not loaded on the JVM. */
  @Implements(ReactBridge.class)
  public static class ShadowReactBridge {
    @Implementation
    protected static void staticInit() {
    }
  }

  @Implementation
  protected static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  @Implementation
  protected static WritableArray createArray() {
    return new JavaOnlyArray();
  }
}
