// Stand-in for Firebase Performance's URLConnection wrapper (firebase-perf is not served here): the
// connection is handed back as it is, unmeasured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object urlConnection) {
        return urlConnection;
    }
}
