/*
 * Holds process-wide SDK settings in static fields that init() fills and the getters read back.
 * Until init() runs, the context and logger are null, the switches are false and the level is
 * Log.INFO. Calling init() again replaces each stored setting.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine;

import android.content.Context;
import android.util.Log;

import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

/**
 * Entry of the Android util engine: keeps the application context and the logging switches.
 * Log files are not written (their flags are kept); the level is an android.util.Log priority.
 */
public final class AndroidUtilAPI {

    private static final String LIBRARY_VERSION = "1.0.0";

    /**
     * Only the application context is kept, so an Activity passed to init is not retained; a null
     * context stays null.
     */
    private static Context appContext;
    private static boolean logEnabled;
    private static boolean coreLogEnabled;
    private static boolean performanceLogEnabled;
    private static int logLevel = Log.INFO;
    private static Logger logger;

    private AndroidUtilAPI() {
    }

    public static final void init(Context context, boolean logEnabled, boolean logFileEnabled,
                                  boolean coreLogEnabled, boolean coreLogFileEnabled,
                                  boolean performanceLogEnabled, boolean performanceLogFileEnabled,
                                  int logLevel, int logFileFlushMillis, int logFileMaxCount) {
        AndroidUtilAPI.appContext = context == null ? null : context.getApplicationContext();
        AndroidUtilAPI.logEnabled = logEnabled;
        AndroidUtilAPI.coreLogEnabled = coreLogEnabled;
        AndroidUtilAPI.performanceLogEnabled = performanceLogEnabled;
        // The level is stored as given, with no range check.
        AndroidUtilAPI.logLevel = logLevel;
        // A new NormalLogger named after the engine is fetched on every init.
        AndroidUtilAPI.logger = AndroidLoggerFactory.getLogger("SSMobileAndroidUtilEngine", AndroidLoggerType.NormalLogger);
    }

    /**
     * Null before init() or after init(null); StorageUtil's preferences need it set.
     */
    public static final Context getAppContext() {
        return appContext;
    }

    public static final Logger getLogger() {
        return logger;
    }

    public static final String getLibraryVersion() {
        return LIBRARY_VERSION;
    }

    public static final boolean isLogEnabled() {
        return logEnabled;
    }

    public static final boolean isCoreLogEnabled() {
        return coreLogEnabled;
    }

    public static final boolean isPerformanceLogEnabled() {
        return performanceLogEnabled;
    }

    public static final int getLogLevel() {
        return logLevel;
    }
}
