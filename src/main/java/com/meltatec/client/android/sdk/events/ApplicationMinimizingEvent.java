package com.meltatec.client.android.sdk.events;


public final class ApplicationMinimizingEvent implements IEvent {
}
