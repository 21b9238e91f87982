package com.meltatec.client.android.sdk.events;


public interface IEvent {
}
