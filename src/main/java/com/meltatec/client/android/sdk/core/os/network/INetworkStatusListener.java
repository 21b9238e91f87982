package com.meltatec.client.android.sdk.core.os.network;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b`\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&¨\u0006\u0006", d2 = {"Lcom/meltatec/client/android/sdk/core/os/network/INetworkStatusListener;", "", "handleNetworkChange", "", "networkStatusChanged", "Lcom/meltatec/client/android/sdk/core/os/network/NetworkStatusChanged;", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
public interface INetworkStatusListener {
    void handleNetworkChange(@NotNull NetworkStatusChanged networkStatusChanged);
}
