// Stand-in for the BuildConfig that the Gradle build of the npm package @react-native-community/geolocation generates (Maven makes none);
// the values are that build's defaults for this app (old architecture).
package com.reactnativecommunity.geolocation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
