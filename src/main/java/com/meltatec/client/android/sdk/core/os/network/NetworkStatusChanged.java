package com.meltatec.client.android.sdk.core.os.network;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003¢\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003¢\u0006\b\n\0\u001a\u0004\b\u0002\u0010\u0005¨\u0006\u0006", d2 = {"Lcom/meltatec/client/android/sdk/core/os/network/NetworkStatusChanged;", "", "isConnected", "", "(Z)V", "()Z", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
public final class NetworkStatusChanged {
    private final boolean isConnected;

    public NetworkStatusChanged(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public final boolean isConnected() {
        return this.isConnected;
    }
}
