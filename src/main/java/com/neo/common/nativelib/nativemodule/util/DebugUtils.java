/*
 * Final static utility; calling logBundle with a context and bundle has no effect.
 */
package com.neo.common.nativelib.nativemodule.util;

import android.content.Context;
import android.os.Bundle;

/**
 * 调试用工具类
 *
 */
public final class DebugUtils {

    public static void logBundle(Context context, Bundle b) {
    }
}
