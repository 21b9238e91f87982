package com.meltatec.client.android.sdk.events;


public final class ApplicationMaximizingEvent implements IEvent {
}
