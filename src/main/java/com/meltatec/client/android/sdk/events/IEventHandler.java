package com.meltatec.client.android.sdk.events;

import com.meltatec.client.android.sdk.core.exceptions.UnsupportedAPIException;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\b`\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002J\u0015\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00028\0H&¢\u0006\u0002\u0010\u0006¨\u0006\u0007", d2 = {"Lcom/meltatec/client/android/sdk/events/IEventHandler;", "T", "", "handle", "", "event", "(Ljava/lang/Object;)V", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
public interface IEventHandler<T> {
    void handle(T event) throws UnsupportedAPIException, InterruptedException;
}
