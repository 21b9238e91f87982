package com.quadevel.agorartc.avcall;

import android.os.Build;

/**
 * Thin wrapper over android.util.Log. Only verbose, the three-argument debug call and isLoggable
 * depend on the build type; every other method always logs.
 */
public class Log {

    private static final String USER = "user";

    /**
     * Fixed once, when the class loads. It is true for every Build.TYPE except "user", such as
     * "eng" or "userdebug".
     */
    private static final boolean DEBUG = !USER.equals(Build.TYPE);

    /**
     * Send a debug log message.
     * It is wrapper over {@link android.util.Log#d(String, String, Throwable)} with no exception.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @see android.util.Log#d(String, String, Throwable)
     */
    public static void d(String tag, String msg) {
        // This two-argument form logs on every build, unlike the three-argument d, which logs only
        // when DEBUG is true.
        android.util.Log.d(tag, msg, null);
    }

    /**
     * Send an error log message.
     * It is wrapper over {@link android.util.Log#e(String, String)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @see android.util.Log#e(String, String)
     */
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /**
     * Returns the stack trace as a String. Use this instead of {@link Throwable#printStackTrace()}.
     * It is wrapper over {@link android.util.Log#getStackTraceString(Throwable)}
     *
     * @param tr The throwable whose stack trace is returned.
     * @see android.util.Log#getStackTraceString(Throwable)
     */
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * Send an info log message.
     * It is wrapper over {@link android.util.Log#i(String, String)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @see android.util.Log#i(String, String)
     */
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    /**
     * Checks whether a log is loggable at the specified level.
     * Info, warn and error levels are always loggable; other levels only on non-user builds.
     *
     * @param level The level to check for loggability
     * @param tag   Not used
     * @return Returns true if a log is loggable at the specified level
     */
    public static boolean isLoggable(int level, String tag) {
        // DEBUG, VERBOSE and any other level not listed, ASSERT included, fall through to the
        // build-type check. The tag never affects the result.
        switch (level) {
            case android.util.Log.INFO:
            case android.util.Log.WARN:
            case android.util.Log.ERROR:
                return true;
        }
        return DEBUG;
    }

    /**
     * Send a verbose log message on non-user builds.
     * It is wrapper over {@link android.util.Log#v(String, String)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @see android.util.Log#v(String, String)
     */
    public static void v(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.v(tag, msg);
        }
    }

    /**
     * Send a warn log message.
     * It is wrapper over {@link android.util.Log#w(String, String)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @see android.util.Log#w(String, String)
     */
    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen.
     * It is wrapper over {@link android.util.Log#wtf(String, String)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @see android.util.Log#wtf(String, String)
     */
    public static void wtf(String tag, String msg) {
        android.util.Log.wtf(tag, msg);
    }

    /**
     * Send a debug log message on non-user builds. The exception is not logged.
     * It is wrapper over {@link android.util.Log#d(String, String)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  Not used
     * @see android.util.Log#d(String, String)
     */
    public static void d(String tag, String msg, Throwable tr) {
        // The throwable is dropped even on debug builds. Use e, w or i with a throwable to keep
        // the stack trace.
        if (DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    /**
     * Send an error log message and log the exception.
     * It is wrapper over {@link android.util.Log#e(String, String, Throwable)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     * @see android.util.Log#e(String, String, Throwable)
     */
    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    /**
     * Send an info log message and log the exception.
     * It is wrapper over {@link android.util.Log#i(String, String, Throwable)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     * @see android.util.Log#i(String, String, Throwable)
     */
    public static void i(String tag, String msg, Throwable tr) {
        android.util.Log.i(tag, msg, tr);
    }

    /**
     * Send a warn log message and log the exception.
     * It is wrapper over {@link android.util.Log#w(String, String, Throwable)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     * @see android.util.Log#w(String, String, Throwable)
     */
    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, msg, tr);
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen.
     * It is wrapper over {@link android.util.Log#wtf(String, String, Throwable)}
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     * @see android.util.Log#wtf(String, String, Throwable)
     */
    public static void wtf(String tag, String msg, Throwable tr) {
        android.util.Log.wtf(tag, msg, tr);
    }
}
