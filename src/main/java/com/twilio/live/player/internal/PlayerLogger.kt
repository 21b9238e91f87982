/*
 * Wraps another Logger and forwards each call only when LogLevel.X.enabled(Player.logLevel) is
 * true for that call's severity.
 */
package com.twilio.live.player.internal

import com.twilio.live.player.LogLevel
import com.twilio.live.player.Player

class PlayerLogger(private val logger: Logger): Logger {
    override fun d(tag: String, message: String, throwable: Throwable?) {
       // Player.logLevel is read on every call, so a change to it affects the next message without
       // rebuilding this wrapper.
       if (LogLevel.DEBUG.enabled(Player.logLevel)){
           logger.d(tag, message, throwable)
       }
    }

    override fun i(tag: String, message: String, throwable: Throwable?) {
        if (LogLevel.INFO.enabled(Player.logLevel)) logger.i(tag, message, throwable)

    }

    override fun w(tag: String, message: String, throwable: Throwable?) {
        if (LogLevel.WARNING.enabled(Player.logLevel)) logger.w(tag, message, throwable)

    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        if (LogLevel.ERROR.enabled(Player.logLevel)) logger.e(tag, message, throwable)
    }
}
