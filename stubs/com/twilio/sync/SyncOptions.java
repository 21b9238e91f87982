// Stand-in for the open options of the Twilio Sync Android SDK (not served by any registry).
package com.twilio.sync;

/**
 * How an object is opened: by its unique name (created when missing), kept for ttl seconds
 * (0: no expiry).
 */
public final class SyncOptions {
    private String uniqueName;
    private long ttl;

    private SyncOptions() {
    }

    public static SyncOptions create() {
        return new SyncOptions();
    }

    public SyncOptions withUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
        return this;
    }

    public SyncOptions withTtl(long ttl) {
        this.ttl = ttl;
        return this;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public long getTtl() {
        return ttl;
    }
}
