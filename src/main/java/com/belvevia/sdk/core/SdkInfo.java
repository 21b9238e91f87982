/*
 * Returns fixed SDK build facts: a constant version string, and debuggable always false.
 */
package com.belvevia.sdk.core;

public final class SdkInfo {

    private SdkInfo() {}

    public static boolean isDebuggable() {
        return false;
    }

    public static String getVersion() {
        return "3.0.0-beta17";
    }
}
