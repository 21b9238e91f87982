package com.meltatec.client.android.sdk.events;


public final class ApplicationMaximizedEvent implements IEvent {
}
