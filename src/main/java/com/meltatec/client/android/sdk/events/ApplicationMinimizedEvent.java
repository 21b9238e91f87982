package com.meltatec.client.android.sdk.events;


public final class ApplicationMinimizedEvent implements IEvent {
}
