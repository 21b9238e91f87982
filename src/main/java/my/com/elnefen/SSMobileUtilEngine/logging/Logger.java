package my.com.elnefen.SSMobileUtilEngine.logging;

/**
 * Logger of the SDK's engines. Messages take "%s"/"%d" or "{}" placeholders filled from args.
 */
public interface Logger {

    boolean isVerboseEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarningEnabled();

    boolean isErrorEnabled();

    void verbose(String message, Object... args);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warning(String message, Object... args);

    void error(String message, Object... args);
}
