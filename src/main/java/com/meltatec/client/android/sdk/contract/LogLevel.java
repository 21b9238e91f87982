package com.meltatec.client.android.sdk.contract;

/**
 * Log levels, least to most severe; VERBOSE logs everything.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
