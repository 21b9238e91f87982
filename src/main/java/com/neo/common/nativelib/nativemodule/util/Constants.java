/*
 * Two process-wide mutable static strings, null until some code assigns them.
 */
package com.neo.common.nativelib.nativemodule.util;

public class Constants {
    public static String primaryValue;
    public static String secondaryValue;
}
