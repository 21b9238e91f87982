/*
 * Builds a new, empty Android DisplayMetrics on each call, so callers never share one instance.
 */
package com.meltatec.client.android.sdk.wrappers;

import android.util.DisplayMetrics;


import org.jetbrains.annotations.NotNull;

public final class DisplayMetricsFactory {
    @NotNull
    public final DisplayMetrics createMetrics() {
        return new DisplayMetrics();
    }
}
