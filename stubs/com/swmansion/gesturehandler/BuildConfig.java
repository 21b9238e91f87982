// Stand-in for the BuildConfig that the Gradle build of the npm package react-native-gesture-handler
// generates (Maven makes none); the values are that build's for React Native 0.71 without the new architecture.
package com.swmansion.gesturehandler;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final int REACT_NATIVE_MINOR_VERSION = 71;
}
