package com.meltatec.client.android.sdk.wrappers;

import android.util.DisplayMetrics;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", d2 = {"Lcom/meltatec/client/android/sdk/wrappers/DisplayMetricsFactory;", "", "()V", "createMetrics", "Landroid/util/DisplayMetrics;", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
public final class DisplayMetricsFactory {
    @NotNull
    public final DisplayMetrics createMetrics() {
        return new DisplayMetrics();
    }
}
