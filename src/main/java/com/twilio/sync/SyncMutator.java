/*
 * Base class around a single callback, onApplied, which receives a previous JSONObject or null and
 * returns a JSONObject. Construction loads the native libraries and creates a native counterpart,
 * which dispose releases once.
 */
package com.twilio.sync;

import com.twilio.sync.internal.LibLoader;

import org.json.JSONObject;

public abstract class SyncMutator implements Disposable {
    private boolean isDisposed = false;
    private long nativeHandle;

    private native void nativeDispose();

    private native long nativeInit();

    public SyncMutator() {
        LibLoader.loadNativeLibraries();
        this.nativeHandle = nativeInit();
    }

    private void checkDisposed(String method) {
        if (this.isDisposed) {
            throw new IllegalStateException("Attempt to use a disposed object in Mutator#" + method);
        }
    }

    @Override // com.twilio.sync.Disposable
    public void dispose() {
        checkDisposed("dispose");
        nativeDispose();
        this.nativeHandle = 0;
        this.isDisposed = true;
    }

    /**
     * The base version ignores its argument and returns null.
     */
    public JSONObject onApplied(JSONObject previousValueOrNull) {
        return null;
    }
}
