package com.twilio.live.player

/**
 * The exception is thrown if a required method parameter has an invalid value.
 */
const val PLAYBACK_INVALID_PARAMETER_EXCEPTION = 56003
/**
 * Each public code is paired by name with an internal message. The codes 56000 to 56011 each
 * appear exactly once, so a new or changed code must not reuse one of them.
 */
internal const val PLAYBACK_INVALID_PARAMETER_EXCEPTION_MESSAGE =
    "A method parameter is invalid"

/**
 * The exception is thrown if data or input is invalid.
 */
const val PLAYBACK_INVALID_DATA_EXCEPTION = 56002
/**
 * Constants are not declared in numeric order. The code value identifies the error, not its
 * position in this file.
 */
internal const val PLAYBACK_INVALID_DATA_EXCEPTION_MESSAGE =
    "Data or input is invalid"

/**
 * The exception is thrown if the Player or an internal object is in an invalid state.
 */
const val PLAYBACK_INVALID_STATE_EXCEPTION = 56004
internal const val PLAYBACK_INVALID_STATE_EXCEPTION_MESSAGE =
    "The Player or an internal object is in an invalid state"

/**
 * The exception is thrown if a method or feature is not supported.
 */
const val PLAYBACK_NOT_SUPPORTED_EXCEPTION = 56009
internal const val PLAYBACK_NOT_SUPPORTED_EXCEPTION_MESSAGE =
    "A method or feature is not supported"

/**
 * The exception is thrown if an error occurs playing back media content.
 */
const val PLAYBACK_MEDIA_ERROR_EXCEPTION = 56000
internal const val PLAYBACK_MEDIA_ERROR_EXCEPTION_MESSAGE =
    "An error occurred playing back media content"

/**
 * The exception is thrown when there is no source for the Player to play.
 */
const val PLAYBACK_NO_SOURCE_EXCEPTION = 56010
internal const val PLAYBACK_NO_SOURCE_EXCEPTION_MESSAGE =
    "There is no source for the Player to play"

/**
 * The exception is thrown if the stream is not available.
 */
const val PLAYBACK_STREAM_NOT_AVAILABLE_EXCEPTION = 56007
internal const val PLAYBACK_STREAM_NOT_AVAILABLE_EXCEPTION_MESSAGE =
    "The stream is not available"

/**
 * The exception is thrown if a network resource is not authorized.
 */
const val PLAYBACK_AUTHORIZATION_ERROR_EXCEPTION = 56001
internal const val PLAYBACK_AUTHORIZATION_ERROR_EXCEPTION_MESSAGE =
    "A network resource is not authorized"

/**
 * The exception is thrown if the current-viewer limit is reached.
 */
const val PLAYBACK_TOO_MANY_STREAMING_REQUESTS_EXCEPTION = 56008
internal const val PLAYBACK_TOO_MANY_STREAMING_REQUESTS_EXCEPTION_MESSAGE =
    "The current-viewers limit was reached"

/**
 * The exception is thrown if a network error occurs.
 */
const val PLAYBACK_NETWORK_ERROR_EXCEPTION = 56005
internal const val PLAYBACK_NETWORK_ERROR_EXCEPTION_MESSAGE =
    "A network error occurred"

/**
 * The exception is thrown if a network I/O error occurs.
 */
const val PLAYBACK_NETWORK_IOERROR_EXCEPTION = 56006
internal const val PLAYBACK_NETWORK_IOERROR_EXCEPTION_MESSAGE =
    "A network I/O error occurred"

/**
 * The exception is thrown if the Player times out performing an operation.
 */
const val PLAYBACK_TIMEOUT_EXCEPTION = 56011
/**
 * The timeout code, 56011, is the highest in the playback range.
 */
internal const val PLAYBACK_TIMEOUT_EXCEPTION_MESSAGE =
    "The Player timed out performing an operation"

/**
 * The exception is thrown if Access Token validation failed.
 */
const val ACCESS_TOKEN_INVALID_EXCEPTION = 20101
/**
 * The access token code, 20101, lies outside the 560xx playback range. Its message is internal,
 * like all the others, and only the code is public.
 */
internal const val ACCESS_TOKEN_INVALID_EXCEPTION_MESSAGE =
    "Twilio was unable to validate your Access Token"
