/*
 * Writes log lines to android.util.Log under one tag, dropping every level below the threshold
 * given at construction. Each public method checks its level and, if enabled, builds the text with
 * format, which fills placeholders in order and appends any left-over arguments.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.logging;

import android.util.Log;

import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

/**
 * A Logger over android.util.Log, writing the levels from the given one up ("{}" and "%s"/"%d" placeholders).
 */
public class AndroidLogger implements Logger {

    private final String tag;
    /**
     * Compared with the Log constants, which rise from VERBOSE to ERROR; a level of Log.INFO
     * enables info, warning and error only.
     */
    private final int level;

    public AndroidLogger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public boolean isVerboseEnabled() { return level <= Log.VERBOSE; }

    public boolean isDebugEnabled() { return level <= Log.DEBUG; }

    public boolean isInfoEnabled() { return level <= Log.INFO; }

    public boolean isWarningEnabled() { return level <= Log.WARN; }

    public boolean isErrorEnabled() { return level <= Log.ERROR; }

    public void verbose(String message, Object... args) { if (isVerboseEnabled()) Log.v(tag, format(message, args)); }

    public void debug(String message, Object... args) { if (isDebugEnabled()) Log.d(tag, format(message, args)); }

    public void info(String message, Object... args) { if (isInfoEnabled()) Log.i(tag, format(message, args)); }

    public void warning(String message, Object... args) { if (isWarningEnabled()) Log.w(tag, format(message, args)); }

    public void error(String message, Object... args) { if (isErrorEnabled()) Log.e(tag, format(message, args)); }

    /**
     * Scans once, left to right. A "{}", "%s" or "%d" takes the next argument; other "%" pairs
     * stay literal, and a placeholder with no argument left stays as written. For example, "a {} b
     * %d" with 1, 2, 3 gives "a 1 b 2 3". A null message gives "null" and a null argument prints
     * "null".
     */
    static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        StringBuilder out = new StringBuilder();
        int arg = 0;
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (arg < args.length && i + 1 < message.length()
                    && ((c == '{' && message.charAt(i + 1) == '}') || (c == '%' && "sd".indexOf(message.charAt(i + 1)) >= 0))) {
                out.append(args[arg++]);
                // Skips the second character of the placeholder so that it is not copied.
                i++;
            } else {
                out.append(c);
            }
        }
        for (; arg < args.length; arg++) {
            out.append(' ').append(args[arg]);
        }
        return out.toString();
    }
}
