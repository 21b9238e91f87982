/*
 * Translates Amazon IVS player SDK values into this library's public types: log levels go to IVS,
 * while exceptions, qualities, states and statistics come back from IVS. Each mapping is a
 * stateless extension, so they can be applied in any order. The exception mapping is the only one
 * with real logic: it picks a numeric code and message from the IVS error type, keeps the IVS
 * exception as the cause, and attaches ivsErrorExplanation as detail.
 */
package com.twilio.live.player.internal

import com.amazonaws.ivs.player.ErrorType
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.Statistics
import com.twilio.live.player.LogLevel
import com.twilio.live.player.PlayerQuality
import com.twilio.live.player.PlayerState
import com.twilio.live.player.PlayerStats

/**
 * Joins the IVS code, errorMessage and source with " - " separators; every converted exception
 * except the OK case carries this string as its detail.
 */
internal val PlayerException.ivsErrorExplanation: String
    get() = "${code} - ${errorMessage} - ${source}"

/**
 * True only when the error type is ERROR_NOT_AVAILABLE and the code is exactly 429; code 429 with
 * any other error type gives false.
 */
@Suppress("MagicNumber")
internal fun PlayerException.isTooManyStreamingRequestsError() =
    errorType == ErrorType.ERROR_NOT_AVAILABLE && code == 429

/**
 * The when is an exhaustive expression over the enum, so adding a LogLevel constant breaks
 * compilation until it is mapped here.
 */
@Suppress("WhenWithOnlyElse")
internal fun LogLevel.toIvsLogLevel(): Player.LogLevel =
        when (this) {
            LogLevel.OFF -> Player.LogLevel.ERROR
            LogLevel.ERROR -> Player.LogLevel.ERROR
            LogLevel.WARNING -> Player.LogLevel.WARNING
            LogLevel.INFO -> Player.LogLevel.INFO
            LogLevel.DEBUG -> Player.LogLevel.DEBUG
        }

/**
 * The when is exhaustive over ErrorType, so a new IVS error type must be handled here before the
 * code compiles. Every branch except OK passes this exception as the cause, which keeps the IVS
 * stack trace.
 */
@Suppress("MagicNumber")
internal fun PlayerException.toTwilioPlayerException(): com.twilio.live.player.PlayerException =
        when (errorType) {
            // OK produces code 0 with only a message: no explanation and no cause.
            ErrorType.OK ->
                com.twilio.live.player.PlayerException(
                        0, // change this to something sensible
                        "This is not an error and should not be raised")
            // Two IVS types share the generic code 56000.
            ErrorType.ERROR, ErrorType.ERROR_TYPE_UNKNOWN ->
                com.twilio.live.player.PlayerException(
                        56000,
                        "An error occurred playing back media content",
                        ivsErrorExplanation,
                        this)
            ErrorType.ERROR_NOT_SUPPORTED ->
                com.twilio.live.player.PlayerException(
                        56009,
                        "A method or feature is not supported",
                        ivsErrorExplanation,
                        this)
            ErrorType.ERROR_NO_SOURCE ->
                com.twilio.live.player.PlayerException(
                        56010,
                        "There is no source for the Player to play",
                        ivsErrorExplanation,
                        this)
            ErrorType.ERROR_INVALID_DATA ->
                com.twilio.live.player.PlayerException(
                        56002,
                        "Data or input is invalid",
                        ivsErrorExplanation,
                        this)
            ErrorType.ERROR_INVALID_STATE ->
                com.twilio.live.player.PlayerException(
                        56004,
                        "The Player or an internal object is in an invalid state",
                        ivsErrorExplanation,
                        this)
            ErrorType.ERROR_INVALID_PARAMETER ->
                com.twilio.live.player.PlayerException(
                        56003,
                        "A method parameter is invalid",
                        ivsErrorExplanation,
                        this)
            ErrorType.ERROR_TIMEOUT ->
                com.twilio.live.player.PlayerException(
                        56011,
                        "The Player timed out performing an operation",
                        ivsErrorExplanation,
                        this)
            ErrorType.ERROR_NETWORK ->
                com.twilio.live.player.PlayerException(
                        56005, "A network error occurred", ivsErrorExplanation, this)
            ErrorType.ERROR_NETWORK_IO ->
                com.twilio.live.player.PlayerException(
                        56006,
                        "A network I/O error occurred",
                        ivsErrorExplanation,
                        this)
            ErrorType.ERROR_AUTHORIZATION ->
                com.twilio.live.player.PlayerException(
                        56001,
                        "A network resource is not authorized",
                        ivsErrorExplanation,
                        this)
            // ERROR_NOT_AVAILABLE splits on the numeric code: code 429 gives 56008, while any
            // other code, such as 404, gives 56007.
            ErrorType.ERROR_NOT_AVAILABLE ->
                if (isTooManyStreamingRequestsError()) {
                    com.twilio.live.player.PlayerException(
                            56008,
                            "The current-viewers limit was reached",
                            ivsErrorExplanation,
                            this)
                } else {
                    com.twilio.live.player.PlayerException(
                            56007,
                            "The stream is not available",
                            ivsErrorExplanation,
                            this)
                }
        }

/**
 * Arguments are passed by position, so reordering PlayerQuality's constructor parameters could
 * silently mismatch fields of the same type.
 */
internal fun Quality.toTwilioPlayerQuality(): PlayerQuality =
        PlayerQuality(bitrate, codecs, framerate, height, width, name)

/**
 * One-to-one mapping between states of the same name; a new IVS state must be added before this
 * compiles.
 */
internal fun Player.State.toTwilioPlayerState(): PlayerState =
        when (this) {
            Player.State.IDLE -> PlayerState.IDLE
            Player.State.READY -> PlayerState.READY
            Player.State.BUFFERING -> PlayerState.BUFFERING
            Player.State.PLAYING -> PlayerState.PLAYING
            Player.State.ENDED -> PlayerState.ENDED
        }

/**
 * Passes the video bitrate and the decoded, dropped and rendered frame counts positionally into
 * PlayerStats.
 */
internal fun Statistics.toTwilioPlayerStats(): PlayerStats =
        PlayerStats(videoBitRate, decodedFrames, droppedFrames, renderedFrames)
