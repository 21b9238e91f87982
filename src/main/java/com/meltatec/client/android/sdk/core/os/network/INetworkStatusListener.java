package com.meltatec.client.android.sdk.core.os.network;


import org.jetbrains.annotations.NotNull;

public interface INetworkStatusListener {
    void handleNetworkChange(@NotNull NetworkStatusChanged networkStatusChanged);
}
