// Stand-in for the item metadata of the Twilio Sync Android SDK (not served by any registry).
package com.twilio.sync;

/** Item metadata: its time to live in seconds (0: no expiry). */
public final class Metadata {
    private final long ttl;

    private Metadata(long ttl) {
        this.ttl = ttl;
    }

    public static Metadata withTtl(long ttl) {
        return new Metadata(ttl);
    }

    public long getTtl() {
        return ttl;
    }
}
