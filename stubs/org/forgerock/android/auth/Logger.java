// Stand-in for the ForgeRock Android SDK (not served): its logger, writing to android.util.Log.
package org.forgerock.android.auth;

import android.util.Log;

public class Logger {
    public enum Level { DEBUG, INFO, WARN, ERROR, NONE }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    /**
     * Always logs; the SDK drops messages below the level given to Logger.set.
     */
    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }
}
