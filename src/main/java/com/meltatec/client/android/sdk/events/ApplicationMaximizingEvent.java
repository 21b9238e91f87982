package com.meltatec.client.android.sdk.events;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\0\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0003", d2 = {"Lcom/meltatec/client/android/sdk/events/ApplicationMaximizingEvent;", "Lcom/meltatec/client/android/sdk/events/IEvent;", "()V", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
public final class ApplicationMaximizingEvent implements IEvent {
}
