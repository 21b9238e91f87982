// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

public final class LoggerFactory {
    private static final TraceLogger LOGGER = new TraceLogger();

    public static TraceLogger getTraceLogger() {
        return LOGGER;
    }

    public static class TraceLogger {
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void warn(String tag, String msg) {
            Log.w(tag, msg);
        }

        public void error(String tag, String msg, Throwable e) {
            Log.e(tag, msg, e);
        }
    }
}
