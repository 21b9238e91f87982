package com.meltatec.client.android.sdk.core.context;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\b\0\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u0006\u0010\u0005\u001a\u00020\u0006J\u0006\u0010\u0007\u001a\u00020\bJ\u0006\u0010\t\u001a\u00020\bR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004¢\u0006\u0002\n\u0000¨\u0006\n", d2 = {"Lcom/meltatec/client/android/sdk/core/context/ContextIDCache;", "", "()V", "contextID", "Ljava/util/concurrent/atomic/AtomicInteger;", "get", "", "increment", "", "reset", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
public final class ContextIDCache {
    private final AtomicInteger contextID = new AtomicInteger(0);

    public final void increment() {
        this.contextID.incrementAndGet();
    }

    public final int get() {
        return this.contextID.get();
    }

    public final void reset() {
        this.contextID.set(0);
    }
}
