package com.meltatec.client.android.sdk.core.os.network;


public final class NetworkStatusChanged {
    private final boolean isConnected;

    public NetworkStatusChanged(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public final boolean isConnected() {
        return this.isConnected;
    }
}
