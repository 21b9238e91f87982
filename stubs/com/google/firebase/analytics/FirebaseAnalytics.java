// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), whose SDK the registry does not serve
// and whose analytics service is not rebuilt: one instance per application, it sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }
}
