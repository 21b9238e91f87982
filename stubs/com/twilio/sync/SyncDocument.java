// Stand-in for the document object of the Twilio Sync Android SDK (not served by any registry).
package com.twilio.sync;

import org.json.JSONObject;

/** A JSON document shared by every client that opened it under the same unique name. */
public final class SyncDocument {
    private final SyncService.DocumentData data;

    SyncDocument(SyncService.DocumentData data) {
        this.data = data;
    }

    /** A copy of the document's current value. */
    public JSONObject getData() {
        try {
            return new JSONObject(data.value.toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
