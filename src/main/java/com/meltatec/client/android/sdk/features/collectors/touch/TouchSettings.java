/*
 * Immutable holder for one boolean flag, fixed in the constructor and read back through its only
 * getter.
 */
package com.meltatec.client.android.sdk.features.collectors.touch;


public final class TouchSettings {
    private final boolean enableGlobalTouchCollectionMode;

    public TouchSettings(boolean enableGlobalTouchCollectionMode) {
        this.enableGlobalTouchCollectionMode = enableGlobalTouchCollectionMode;
    }

    public final boolean getEnableGlobalTouchCollectionMode() {
        return this.enableGlobalTouchCollectionMode;
    }
}
