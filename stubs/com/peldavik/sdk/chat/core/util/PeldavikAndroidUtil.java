// Stand-in for the Peldavik chat SDK (not served by any registry): runs code on the main thread.
package com.peldavik.sdk.chat.core.util;

import android.os.Handler;
import android.os.Looper;

public class PeldavikAndroidUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
