/*
 * Base class for document events: opened, updated with a delta, removed, and errors. Each callback
 * has an empty default body, so subclasses override only the events they need. Construction
 * creates a native counterpart whose handle is kept until dispose.
 */
package com.twilio.sync;

import com.twilio.sync.internal.LibLoader;

import org.json.JSONObject;

public abstract class SyncDocumentObserver implements Disposable {
    private boolean isDisposed = false;
    private long nativeHandle;

    private native void nativeDispose();

    private native long nativeInit();

    /**
     * The native libraries must be loaded before nativeInit, the first native call this class
     * makes.
     */
    public SyncDocumentObserver() {
        LibLoader.loadNativeLibraries();
        this.nativeHandle = nativeInit();
    }

    private void checkDisposed(String method) {
        if (this.isDisposed) {
            throw new IllegalStateException("Attempt to use a disposed object in DocumentObserver#" + method);
        }
    }

    @Override // com.twilio.sync.Disposable
    public void dispose() {
        // Allowed once; a second call throws IllegalStateException from checkDisposed.
        checkDisposed("dispose");
        nativeDispose();
        this.nativeHandle = 0;
        this.isDisposed = true;
    }

    public void onRemoved(EventContext context, JSONObject doc) {
    }

    public void onUpdated(EventContext context, JSONObject doc, JSONObject docDelta) {
    }

    public void onOpened(SyncDocument doc) {
    }

    public void onErrorOccurred(ErrorInfo errorInfo) {
    }
}
