// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), whose SDK the registry does not
// serve and whose crash-report service is not rebuilt: it keeps the collection switch and sends nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
  private boolean collectionEnabled;

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setCrashlyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
  }
}
