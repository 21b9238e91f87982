package my.com.elnefen.SSMobileAndroidUtilEngine.logging;

/**
 * The SDK's loggers: the normal (SDK) log, the core log and the performance log.
 */
public enum AndroidLoggerType {
    NormalLogger,
    CoreLogger,
    PerformanceLogger
}
