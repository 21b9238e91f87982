/*
 * Picks a logger from the switches that AndroidUtilAPI holds when the logger is made: a live
 * AndroidLogger at the current level, or a DiscardLogger.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.logging;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

/**
 * Gives each logger as AndroidUtilAPI.init switched it: an AndroidLogger at the set level, or a DiscardLogger.
 */
public final class AndroidLoggerFactory {

    private AndroidLoggerFactory() {
    }

    /**
     * NormalLogger and any other type fall to the default branch and follow the general log
     * switch. Switches or level changed later do not affect a logger that was already returned.
     */
    public static final Logger getLogger(String name, AndroidLoggerType type) {
        boolean enabled;
        switch (type) {
            case CoreLogger:
                enabled = AndroidUtilAPI.isCoreLogEnabled();
                break;
            case PerformanceLogger:
                enabled = AndroidUtilAPI.isPerformanceLogEnabled();
                break;
            default:
                enabled = AndroidUtilAPI.isLogEnabled();
                break;
        }
        return enabled ? new AndroidLogger(name, AndroidUtilAPI.getLogLevel()) : new DiscardLogger();
    }

    public static final Logger getCoreLogger(String name) {
        return getLogger(name, AndroidLoggerType.CoreLogger);
    }

    public static final Logger getPerformanceLogger(String name) {
        return getLogger(name, AndroidLoggerType.PerformanceLogger);
    }
}
