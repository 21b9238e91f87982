// Stand-in for the native-library loader of the Twilio Sync Android SDK (not served by any registry).
// The SDK's native library is not at hand: the service side is SyncService, in Java. The observers'
// native handles come from nothing here (under Robolectric, com.twilio.sync is instrumented, so their
// native methods do nothing).
package com.twilio.sync.internal;

public final class LibLoader {
    private LibLoader() {
    }

    public static void loadNativeLibraries() {
    }
}
