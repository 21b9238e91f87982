// Stand-in for the BuildConfig that the Gradle build of the npm package react-native-screens generates
// (Maven makes none); the values are that build's defaults, without the new architecture.
package com.swmansion.rnscreens;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
