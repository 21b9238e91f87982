/*
 * Logger whose level checks all return false and whose log methods ignore their arguments, so
 * callers that test a level first skip building messages.
 */
package my.com.elnefen.SSMobileUtilEngine.logging;

/**
 * A logger that writes nothing (logging switched off).
 */
public class DiscardLogger implements Logger {

    public boolean isVerboseEnabled() { return false; }

    public boolean isDebugEnabled() { return false; }

    public boolean isInfoEnabled() { return false; }

    public boolean isWarningEnabled() { return false; }

    public boolean isErrorEnabled() { return false; }

    /**
     * Arguments are neither formatted nor kept.
     */
    public void verbose(String message, Object... args) { }

    public void debug(String message, Object... args) { }

    public void info(String message, Object... args) { }

    public void warning(String message, Object... args) { }

    public void error(String message, Object... args) { }
}
