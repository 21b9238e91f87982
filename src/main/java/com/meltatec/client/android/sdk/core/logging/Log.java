/*
 * Whether a call passes depends only on the order of LogLevel's ordinals, and the level starts at
 * ERROR, so debug, info and warning calls are dropped until setLevel lowers it. Each call that
 * passes goes through the single log method, which prints the entry and then buffers it, in that
 * order. The level is volatile, so a change made on one thread applies to calls made on other
 * threads.
 */
package com.meltatec.client.android.sdk.core.logging;

import com.meltatec.client.android.sdk.contract.LogLevel;
import com.meltatec.client.android.sdk.data.JsonBuffer;

import org.json.JSONArray;

/**
 * The SDK's logger: writes to android.util.Log at or above its level and keeps the entries
 * ([time, level, message]) in a buffer that the log aggregator sends.
 */
public class Log {
    private static final String TAG = "MeltaTec";
    public static Log logger = new Log();

    /**
     * Shared by every thread that logs, and getBuffer hands this same instance out.
     */
    private final JsonBuffer buffer = new JsonBuffer(200);
    private volatile LogLevel level = LogLevel.ERROR;

    public static Log getLogger() {
        return logger;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public LogLevel getLevel() {
        return level;
    }

    public JsonBuffer getBuffer() {
        return buffer;
    }

    /**
     * Frame 3 of the current thread's stack names the logged method. A stack of three or fewer
     * frames logs the word trace instead.
     */
    public void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        log(LogLevel.VERBOSE, stack.length > 3 ? stack[3].toString() : "trace", null);
    }

    public void debug(String message) {
        log(LogLevel.DEBUG, message, null);
    }

    public void info(String message) {
        log(LogLevel.INFO, message, null);
    }

    public void warning(String message) {
        log(LogLevel.WARNING, message, null);
    }

    public void error(String message) {
        log(LogLevel.ERROR, message, null);
    }

    public void error(String message, Throwable throwable) {
        log(LogLevel.ERROR, message, throwable);
    }

    private void log(LogLevel messageLevel, String message, Throwable throwable) {
        // Example: with the level at WARNING, a debug call has the lower ordinal and returns here,
        // so it is neither printed nor buffered.
        if (messageLevel.ordinal() < level.ordinal()) {
            return;
        }
        String text = throwable == null ? message : message + ": " + throwable;
        // VERBOSE..FATAL map onto android.util.Log's VERBOSE (2)..ASSERT (7).
        android.util.Log.println(android.util.Log.VERBOSE + messageLevel.ordinal(), TAG, text);
        // The time is the wall clock in milliseconds. The text carries the throwable's toString
        // when one was given.
        buffer.add(new JSONArray().put(System.currentTimeMillis()).put(messageLevel.name()).put(text));
    }
}
