// Stand-in for the BuildConfig that the Gradle build of the npm package @react-native-async-storage/async-storage
// generates (Maven makes none); the values are that build's defaults.
package com.reactnativecommunity.asyncstorage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final Long AsyncStorage_db_size = 6L;
  public static final boolean AsyncStorage_useDedicatedExecutor = false;
  public static final boolean AsyncStorage_useNextStorage = false;
}
