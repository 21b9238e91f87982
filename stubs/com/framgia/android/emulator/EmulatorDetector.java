/*
 * Stand-in for the emulator detector library (com.framgia android-emulator-detector), which no
 * registry reachable here serves. Only the members the app calls. It checks the build properties
 * and the emulator files of a generic device image; the answer goes to the listener.
 */
package com.framgia.android.emulator;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;

/**
 * Decides whether the device is an emulator, synchronously on the caller's thread: detect checks
 * build properties, then known emulator files, then, only after setCheckTelephony(true), an
 * operator name of "android", stopping at the first match; setDebug logs the result before a
 * non-null listener gets it.
 */
public final class EmulatorDetector {

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private static final String TAG = "EmulatorDetector";
    private static final String[] EMULATOR_FILES = {
        "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
        "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/goldfish_pipe"
    };

    private final Context context;
    private boolean checkTelephony;
    private boolean debug;

    private EmulatorDetector(Context context) {
        this.context = context;
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setCheckTelephony(boolean checkTelephony) {
        this.checkTelephony = checkTelephony;
        return this;
    }

    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void detect(OnEmulatorDetectorListener listener) {
        boolean result = checkBuild() || checkFiles() || (checkTelephony && checkOperator());
        if (debug) {
            Log.d(TAG, "isEmulator=" + result);
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }

    private static boolean checkBuild() {
        return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
            || String.valueOf(Build.FINGERPRINT).startsWith("generic")
            || String.valueOf(Build.MODEL).contains("Emulator")
            || String.valueOf(Build.MODEL).contains("Android SDK built for")
            || String.valueOf(Build.PRODUCT).startsWith("sdk")
            || String.valueOf(Build.MANUFACTURER).contains("Genymotion");
    }

    private static boolean checkFiles() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean checkOperator() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
            context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
    }
}
