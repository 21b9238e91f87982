package com.galnotia.media.audio.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.animation.ValueAnimator
import android.util.Log
import android.view.View

import com.galnotia.media.R

import kotlin.math.floor

/**
 * #Description: All the extension functions
 */
inline fun <T : Any> T?.requireNotNull(): T {
    // Throws RuntimeException rather than the IllegalArgumentException of the standard
    // requireNotNull.
    this ?: throw RuntimeException("requestNotNull error!!!")
    return this
}

fun Int.dpToPx(): Int {
    // Uses the system display density and truncates, e.g. 10dp at density 2.75 gives 27px.
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}
fun Int.getResString(context: Context): String =
    context.resources.getString(this)

fun String.logDebug(tag: String = "<<<<<<Neo-Media>>>>>>", message: String = this) {
    Log.d(tag, message)
}

fun String.logError(tag: String = "<<<<<<Neo-Media>>>>>>", message: String = this) {
    Log.e(tag, message)
}

fun String.logWarning(tag: String = "<<<<<<Neo-Media>>>>>>", message: String = this) {
    Log.w(tag, message)
}

fun Long.formatDuration(context: Context): String {
    // Example: 125999 ms gives 125 s, shown as 2 minutes 5 seconds. Any negative value shows the
    // unknown-duration string.
    val seconds = floor(this / 1E3).toInt()
    val minutes: Int = seconds / 60
    val remainingSeconds: Int = seconds - minutes * 60
    return if (this < 0) {
        context.getString(R.string.neo_audio_duration_unknown)
    } else {
        context.getString(R.string.neo_audio_duration_format, minutes, remainingSeconds)
    }
}

fun String.parseColorOrNull(): Int? {
    // Any exception from an unrecognised colour string maps to null.
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        null
    }
}

fun String?.parseUriOrEmpty(): Uri {
    return this?.let { Uri.parse(it) } ?: Uri.EMPTY
}

private const val LOG_TAG = "<<<<<<Neo-Media>>>>>>"

fun log(message: String) {
    Log.d(LOG_TAG, message)
}

fun logDebug(message: String) {
    Log.d(LOG_TAG, message)
}

fun logInfo(message: String) {
    Log.i(LOG_TAG, message)
}

fun logNotice(message: String) {
    Log.w(LOG_TAG, message)
}

fun logWarning(message: String) {
    Log.w(LOG_TAG, message)
}

fun logVerbose(message: String) {
    Log.v(LOG_TAG, message)
}

/**
 * Pixels for dp in this view's own display metrics, kept as a float for drawing.
 */
fun View.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

/**
 * A stroke width in pixels for Paint; at least one pixel so a thin ring still shows.
 */
fun resolveValue(px: Float): Float = px.coerceAtLeast(1f)

/**
 * Hands the animator's updates on while the view is attached; a detached view ends the animation
 * instead, so nothing keeps drawing into a view that is gone.
 */
fun View.wrapUpdateListener(listener: ValueAnimator.AnimatorUpdateListener): ValueAnimator.AnimatorUpdateListener =
    ValueAnimator.AnimatorUpdateListener { animation ->
        if (isAttachedToWindow) listener.onAnimationUpdate(animation) else animation.cancel()
    }
