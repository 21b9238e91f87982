package com.twilio.live.player

/**
 * Used to configure what Player log messages are displayed.
 */
enum class LogLevel {

    /**
     * Turns off all logging.
     */
    OFF,

    /**
     * Indicates potentially dangerous scenarios where damage is avoided.
     */
    ERROR,

    /**
     * Indicates a possible problem. Enable this for additional debugging info.
     */
    WARNING,

    /**
     *  Indicates useful information during runtime. Enable this for additional debugging info.
     */
    INFO,

    /**
     * Indicates very fine granular messages to identify the exact location a problem occurred.
     */
    DEBUG;

    /**
     * True only when level is not OFF and ranks at or after this in declaration order; e.g.
     * ERROR.enabled(WARNING) is true, DEBUG.enabled(WARNING) false.
     */
    internal fun enabled(level: LogLevel) = level != OFF && level >= this
}
