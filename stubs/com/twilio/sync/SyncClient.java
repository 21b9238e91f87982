// Stand-in for the client interface of the Twilio Sync Android SDK (not served by any registry).
// Only the members the project calls. The service side is SyncService (in this process, beside it).
package com.twilio.sync;

import android.content.Context;

/**
 * A connection to the sync service; lists and documents are opened through it by unique name.
 */
public interface SyncClient {

    /**
     * Creates a client for the given access token; the listener gets it once it is set up, on the
     * main thread. A null context, token or properties throws, as the native client does.
     */
    static void create(Context context, String token, Properties properties, SuccessListener<SyncClient> listener) {
        SyncService.get().connect(context, token, properties, listener);
    }

    void setListener(SyncClientListener listener);

    /** Ends the connection: the listener and every observer this client opened hear nothing more. */
    void shutdown();

    void openList(SyncOptions options, SyncListObserver observer, SuccessListener<SyncList> listener);

    void openDocument(SyncOptions options, SyncDocumentObserver observer, SuccessListener<SyncDocument> listener);

    interface SyncClientListener {
        void onConnectionStateChanged(ConnectionState state);
    }

    enum ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED, DENIED, ERROR, FATAL_ERROR
    }

    interface Properties {
        String getRegion();

        boolean getDeferCA();

        /** Region "us1", platform CA store deferred to. */
        static Properties defaultProperties() {
            return new Properties() {
                @Override public String getRegion() {
                    return "us1";
                }

                @Override public boolean getDeferCA() {
                    return true;
                }
            };
        }
    }
}
