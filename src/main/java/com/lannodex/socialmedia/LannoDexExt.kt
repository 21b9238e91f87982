package com.lannodex.socialmedia

import com.facebook.react.bridge.ReadableArray
import com.google.android.gms.common.api.ApiException
import org.forgerock.android.auth.Logger
import org.forgerock.android.auth.callback.IdPCallback
import org.forgerock.android.auth.callback.TextOutputCallback
import org.forgerock.android.auth.idp.AppleSignInHandler
import org.forgerock.android.auth.idp.FacebookSignInHandler
import org.forgerock.android.auth.idp.GoogleSignInHandler
import org.forgerock.android.auth.idp.IdPHandler
import java.util.Locale

/**
 * Maps a given [IdPCallback] to its corresponding [IdPHandler] instance.
 *
 * This function inspects the callback's provider and returns:
 * - [GoogleSignInHandler] if provider contains "google"
 * - [FacebookSignInHandler] if provider contains "facebook"
 * - [AppleSignInHandler] if provider contains "apple"
 *
 * @receiver The IdPCallback instance.
 * @return An instance of IdPHandler if there's a known match; otherwise null.
 */
fun IdPCallback.toIdPHandler(): IdPHandler? {
    // Substring checks run in order google, facebook, apple, so a provider naming more than one
    // gets the first match. Each call returns a new handler, and unknown providers give null.
    return when {
        provider.lowercase(Locale.getDefault()).contains("google") -> GoogleSignInHandler()
        provider.lowercase(Locale.getDefault()).contains("facebook") -> FacebookSignInHandler()
        provider.lowercase(Locale.getDefault()).contains("apple") -> AppleSignInHandler()
        else -> null
    }
}

/**
 * Converts a generic [Exception] into a standardized error response JSON string.
 *
 * If the exception is an [ApiException], it extracts status code and message.
 * Otherwise, it defaults to a generic exception handling structure.
 *
 * @receiver The exception encountered during authentication.
 * @return A JSON string representing a structured error response.
 */
fun Exception.toErrorResponse():String {
    // Every ApiException gets the same "canceled by user" detail, whatever its status code. Other
    // exceptions get code "-1" and their message in all three text fields. A null message becomes
    // "".
    return when (this) {
        is ApiException -> ForgeRockErrorResponse.errorJson(
            code = "${statusCode}",
            message = message ?: "",
            detail = "google sign in canceled by user",
            description = message ?: ""
        )
        else -> ForgeRockErrorResponse.errorJson(
            code = "-1",
            message = message ?: "",
            detail = message ?: "",
            description = message ?: ""
        )
    }
}

/**
 * Returns a static message to indicate a selected authentication type in [TextOutputCallback].
 */
fun TextOutputCallback.selectAuthTypeMessage():String{
    return "Select AuthType"
}

/**
 * Returns a static message to indicate successful user signup in [TextOutputCallback].
 */
fun TextOutputCallback.signedUpMessage():String{
    return "Signed Up Successfully"
}

/**
 * File-private and set only here, so logMessage and its wrappers always log.
 */
private var loggingEnabled = true
/**
 * Checks if the [ReadableArray] is empty.
 */
fun ReadableArray.isEmpty():Boolean{
    return size() == 0;
}

/**
 * Logs a message with the provided log [level].
 *
 * @param tag Optional tag for the log output.
 * @param level Log level (DEBUG, INFO, WARN, ERROR); any other level logs as DEBUG.
 * @param message The message to log; defaults to the receiver string.
 */
fun String.logMessage(
    tag: String = "Neo-ForgeRock",
    level: Logger.Level = Logger.Level.DEBUG,
    message: String = this
){
    // When logging is off, nothing is formatted or sent to Logger.
    if (!loggingEnabled) return
    when (level) {
        Logger.Level.DEBUG -> Logger.debug(tag, message)
        Logger.Level.INFO -> Logger.info(tag, message)
        Logger.Level.WARN -> Logger.warn(tag, message)
        Logger.Level.ERROR -> Logger.error(tag, message)
        else -> Logger.debug(tag, message)
    }
}
/**
 * Logs a debug [message] under the specified [tag].
 */
fun String.logDebug(tag: String = "Neo-ForgeRock", message: String = this) {
    logMessage(tag,Logger.Level.DEBUG, message)
}

/**
 * Logs an error [message] under the specified [tag].
 */
fun String.logError(tag: String = "Neo-ForgeRock", message: String = this) {
    logMessage(tag,Logger.Level.ERROR, message)
}

/**
 * The error JSON a failed sign-in is rejected with.
 */
fun transformLoginMessageJson(e: Exception): String = e.toErrorResponse()

/**
 * Plain forms of the logging helpers above.
 */
fun logMessage(message: String) = message.logMessage()

fun logInfo(message: String) = message.logMessage(level = Logger.Level.INFO)

@JvmName("logInfoOf")
fun String.logInfo() = logInfo(this)

fun String.logD() = logDebug()

fun logError(message: String) = message.logError()
