package com.meltatec.client.android.sdk.events;

import com.meltatec.client.android.sdk.core.exceptions.UnsupportedAPIException;


public interface IEventHandler<T> {
    void handle(T event) throws UnsupportedAPIException, InterruptedException;
}
