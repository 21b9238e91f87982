// Stand-in for the Peldavik chat SDK (not served by any registry): logs an error.
package com.peldavik.sdk.chat.core.util;

import android.util.Log;

public class PeldavikErrorLogger {
    public static void log(Throwable throwable) {
        Log.e("Peldavik", throwable.getMessage(), throwable);
    }
}
