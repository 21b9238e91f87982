package com.meltatec.client.android.sdk.events;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\b`\u0018\u00002\u00020\u0001¨\u0006\u0002", d2 = {"Lcom/meltatec/client/android/sdk/events/IEvent;", "", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
public interface IEvent {
}
