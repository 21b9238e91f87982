package com.meltatec.client.android.sdk.features.collectors.touch;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/meltatec/client/android/sdk/features/collectors/touch/TouchSettings;", "", "enableGlobalTouchCollectionMode", "", "(Z)V", "getEnableGlobalTouchCollectionMode", "()Z", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
public final class TouchSettings {
    private final boolean enableGlobalTouchCollectionMode;

    public TouchSettings(boolean enableGlobalTouchCollectionMode) {
        this.enableGlobalTouchCollectionMode = enableGlobalTouchCollectionMode;
    }

    public final boolean getEnableGlobalTouchCollectionMode() {
        return this.enableGlobalTouchCollectionMode;
    }
}
