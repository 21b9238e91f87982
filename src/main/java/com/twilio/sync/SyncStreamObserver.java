/*
 * Base class for stream events: opened, message published, removed, and errors, each an empty
 * default. Construction loads the native libraries before nativeInit and keeps the returned
 * handle.
 */
package com.twilio.sync;

import com.twilio.sync.internal.LibLoader;

public abstract class SyncStreamObserver implements Disposable {
    private boolean isDisposed = false;
    private long nativeHandle;

    private native void nativeDispose();

    private native long nativeInit();

    public SyncStreamObserver() {
        LibLoader.loadNativeLibraries();
        this.nativeHandle = nativeInit();
    }

    private void checkDisposed(String method) {
        if (this.isDisposed) {
            throw new IllegalStateException("Attempt to use a disposed object in StreamObserver#" + method);
        }
    }

    @Override // com.twilio.sync.Disposable
    public void dispose() {
        checkDisposed("dispose");
        nativeDispose();
        this.nativeHandle = 0;
        this.isDisposed = true;
    }

    public void onMessagePublished(EventContext context, SyncStream.Message message) {
    }

    public void onOpened(SyncStream stream) {
    }

    public void onErrorOccurred(ErrorInfo errorInfo) {
    }

    public void onRemoved(EventContext context) {
    }
}
