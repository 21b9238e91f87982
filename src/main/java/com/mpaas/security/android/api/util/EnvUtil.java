/*
 * Resolves an application Context by calling the framework's ActivityThread.currentApplication
 * through reflection, and falls back to LauncherApplication.getInstance when that yields null or
 * throws. The first non-null result is kept in a static field, and later calls return it without
 * any lookup.
 */
package com.mpaas.security.android.api.util;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.LauncherApplication;

import java.lang.reflect.Method;

public class EnvUtil {
    /**
     * Stays null until a lookup succeeds, so a call whose lookups both fail tries them again on
     * the next call.
     */
    private static Context cachedContext;

    public static final Context getContext() {
        if (cachedContext != null) {
            return cachedContext;
        }
        try {
            Class appClassReflect = Class.forName("android.app.ActivityThread");
            Method methodMyApplication = appClassReflect.getMethod("currentApplication");
            Context context = (Context)methodMyApplication.invoke(null);
            // The value is stored even when it is null. A null here falls through to the launcher
            // lookup instead of being returned.
            cachedContext = context;
            if (context != null) {
                return context;
            } else {
                LoggerFactory.getTraceLogger().warn("EnvUtil", "[getContext] context from ActivityThread is null");
            }
        } catch (Throwable ex) {
            LoggerFactory.getTraceLogger().error("EnvUtil", "[getContext] context from ActivityThread exception", ex);
        }

        try {
            // Reading the field loads and initializes LauncherApplication before the reflective call
            boolean ns = LauncherApplication.NEED_SYNC;
            Class<?> launcherAppClass = LauncherApplication.class;
            Method method = launcherAppClass.getMethod("getInstance");
            Context context = (Context)method.invoke(null);
            cachedContext = context;
            if (context == null) {
                LoggerFactory.getTraceLogger().warn("EnvUtil", "[getContext] context from LauncherApplication is null");
            }
        } catch (Throwable ex) {
            LoggerFactory.getTraceLogger().error("EnvUtil", "[getContext] ccontext from LauncherApplication exception", ex);
        }
        // Null if both lookups threw or returned null, so callers must handle a missing context.
        return cachedContext;
    }
}
