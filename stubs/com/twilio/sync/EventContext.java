// Stand-in for the event context of the Twilio Sync Android SDK (not served by any registry).
package com.twilio.sync;

/** Where a change came from: this client (local) or another one. */
public final class EventContext {
    private final boolean local;

    EventContext(boolean local) {
        this.local = local;
    }

    public boolean isLocal() {
        return local;
    }
}
