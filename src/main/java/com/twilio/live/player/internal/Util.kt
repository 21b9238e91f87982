package com.twilio.live.player.internal

import android.os.Handler
import android.os.Looper

/**
 * Returns the handler of the current thread if one is available, otherwise it returns the handler of the main thread.
 *
 * @return Handler of the current thread or the main thread.
 */
internal fun callbackHandler(): Handler =
    Looper.myLooper()?.let { Handler(it) } ?: Handler(Looper.getMainLooper())

/**
 * Uses the runtime class, so subclasses report their own name. Anonymous classes give an empty
 * string.
 */
val Any.className: String
    get() = javaClass.simpleName

val Any.superClassName: String
    get() = javaClass.superclass.simpleName


/**
 *  Just run the given callback if currently on the handler thread, otherwise post
 */
fun Handler.runOrPost(runnable: Runnable) {
    // On the looper's own thread the runnable runs before this returns. Otherwise it is queued and
    // runs later.
    if (Thread.currentThread() == looper.thread) {
        runnable.run()
    } else {
        post(runnable)
    }

}
/**
 * Checks whether the given condition for the thread operation holds or not. If the condition
 * doesn't hold, [checkFailed] lambda is invoked with relevant error message.
 * @param condition Boolean, On the basis of this, [checkFailed] is invoked.
 * @param message String, This message is passed to [checkFailed] if condition doesn't hold.
 * @param checkFailed Function1<String, Unit>?, If given, then callback will be invoked with given [message]
 * when the underlying [condition] doesn't hold.
 */
fun checkSafely(
    condition: Boolean,
    message: String,
    checkFailed: ((String) -> Unit)?,
) {
    // A false condition with no checkFailed does nothing.
    if (!condition) {
        if (checkFailed != null) {
            checkFailed(message)
        }
    }
}
