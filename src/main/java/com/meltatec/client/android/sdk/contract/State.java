package com.meltatec.client.android.sdk.contract;

/**
 * The SDK's state as the app reads it.
 */
public enum State {
    STOPPED,
    STARTING,
    STARTED,
    PAUSED,
    FAULTED
}
