package com.belvevia.domainmodule.logging;

/**
 * The SDK's logger. Messages are String.format patterns with their arguments.
 */
public interface BabyLog {
    void v(String message, Object... args);

    void d(String message, Object... args);

    void w(String message, Object... args);

    void w(Throwable throwable, String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    /** A warning about a failure, with the failure's own message. */
    default void w(Throwable throwable) {
        w(throwable, String.valueOf(throwable.getMessage()));
    }

    /** An error, with the failure's own message. */
    default void e(Throwable throwable) {
        e(throwable, String.valueOf(throwable.getMessage()));
    }

    /** An error that has no failure to carry. */
    default void e(String message, Object... args) {
        e(new IllegalStateException(String.format(message, args)), message, args);
    }
}
