/*
 * Base class for list events: opened, item added, item updated with its previous value, item
 * removed by index with its previous value, collection removed, and errors. Every callback is an
 * empty default. Construction creates a native counterpart that dispose releases.
 */
package com.twilio.sync;

import com.twilio.sync.internal.LibLoader;

import org.json.JSONObject;

public abstract class SyncListObserver implements Disposable {
    private boolean isDisposed = false;
    private long nativeHandle;

    private native void nativeDispose();

    private native long nativeInit();

    /**
     * The libraries are loaded before nativeInit because nativeInit is itself a native method.
     */
    public SyncListObserver() {
        LibLoader.loadNativeLibraries();
        this.nativeHandle = nativeInit();
    }

    private void checkDisposed(String method) {
        if (this.isDisposed) {
            throw new IllegalStateException("Attempt to use a disposed object in ListObserver#" + method);
        }
    }

    @Override // com.twilio.sync.Disposable
    public void dispose() {
        // Releases the native side and zeroes the handle; a second call throws
        // IllegalStateException mentioning ListObserver.
        checkDisposed("dispose");
        nativeDispose();
        this.nativeHandle = 0;
        this.isDisposed = true;
    }

    public void onCollectionRemoved(EventContext context) {
    }

    public void onItemAdded(EventContext context, SyncList.Item item) {
    }

    public void onItemRemoved(EventContext context, long index, JSONObject previousValue) {
    }

    public void onItemUpdated(EventContext context, SyncList.Item item, JSONObject previousValue) {
    }

    public void onOpened(SyncList collection) {
    }

    public void onErrorOccurred(ErrorInfo errorInfo) {
    }
}
