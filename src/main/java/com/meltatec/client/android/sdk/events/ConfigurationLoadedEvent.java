package com.meltatec.client.android.sdk.events;


public final class ConfigurationLoadedEvent implements IEvent {
    private final boolean isSDKEnabled;

    public ConfigurationLoadedEvent(boolean isSDKEnabled) {
        this.isSDKEnabled = isSDKEnabled;
    }

    public final boolean isSDKEnabled() {
        return this.isSDKEnabled;
    }
}
