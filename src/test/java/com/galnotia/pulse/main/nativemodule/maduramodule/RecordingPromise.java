/*
 * Records what a module method settles its promise with and lets a test wait for it. call passes
 * in a fresh promise and then alternates idling the main looper with short sleeps until the
 * promise settles or ten seconds pass. Every reject form records a code and a message through one
 * helper, with either possibly null.
 */
package com.galnotia.pulse.main.nativemodule.maduramodule;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.function.Consumer;

/** A Promise that keeps what the module resolves or rejects it with (JS's side of a call). */
public class RecordingPromise implements Promise {
    /**
     * Volatile because the thread that settles the promise may not be the one that polls it in
     * call or login.
     */
    public volatile boolean settled;
    public volatile Object value;
    public volatile String errorCode;
    public volatile String errorMessage;

    /** Calls a module method the way the JS host does and waits for its answer. */
    public static RecordingPromise call(Consumer<Promise> method) {
        RecordingPromise promise = new RecordingPromise();
        method.accept(promise);
        // A ten-second deadline; a promise still unsettled then fails the test with "no answer".
        long end = System.currentTimeMillis() + 10_000;
        while (!promise.settled && System.currentTimeMillis() < end) {
            settle(5);
        }
        if (!promise.settled) throw new AssertionError("no answer");
        return promise;
    }

    /** Lets queued main-thread work (engine, service and SDK callbacks) run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // Runs queued main-thread work, then sleeps 5 ms so background threads can post more.
            // The do-while runs at least once, even for 0 ms.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** A JS promise keeps its first answer. */
    @Override public void resolve(Object value) { if (!settled) { this.value = value; settled = true; } }
    /**
     * Each reject form reduces to a code and a message: a Throwable supplies its message, and the
     * forms without a code record null.
     */
    @Override public void reject(String code, String message) { fail(code, message); }
    @Override public void reject(String code, Throwable throwable) { fail(code, throwable.getMessage()); }
    @Override public void reject(String code, String message, Throwable throwable) { fail(code, message); }
    @Override public void reject(Throwable throwable) { fail(null, throwable.getMessage()); }
    @Override public void reject(Throwable throwable, WritableMap userInfo) { fail(null, throwable.getMessage()); }
    @Override public void reject(String code, WritableMap userInfo) { fail(code, null); }
    @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { fail(code, throwable.getMessage()); }
    @Override public void reject(String code, String message, WritableMap userInfo) { fail(code, message); }
    @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) { fail(code, message); }
    @Override @Deprecated public void reject(String message) { fail(null, message); }

    /**
     * Records the failure and marks the promise settled. The code is null for the Throwable-only
     * forms, and the message is null for reject(code, userInfo).
     */
    private void fail(String code, String message) {
        errorCode = code;
        errorMessage = message;
        settled = true;
    }
}
