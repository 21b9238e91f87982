package com.twilio.live.player.internal

/**
 * Helps in checking whether a thread operation is executing on the same [thread] thread or not.
 * @property thread Thread
 */
internal class ThreadChecker(private val thread: Thread = Thread.currentThread()) {

    /**
     * Safely checks if the thread block is running on [thread] thread. If it is not and a
     * [checkFailed] handler is given, the handler is invoked with the error message.
     * @param action String, Name of the thread operation being performed.
     * @param checkFailed Function1<String, Unit>?, If given, the lambda will be invoked with
     * error message for the given thread operation.
     */
    fun checkSafelyIsOnValidThread(
        action: String = "perform operation",
        checkFailed: ((String) -> Unit)? = null,
    ) {
        // Example: "Attempting to start quality summary reporter from worker thread when this
        // should be done from main thread thread".
        val errorMessage =
            "Attempting to $action from ${Thread.currentThread().name}" +
                " thread when this should be done from ${thread.name} thread"
        // Without checkFailed, a mismatch is silent.
        checkSafely(condition = isOnValidThread(), message = errorMessage, checkFailed = checkFailed)
    }

    /**
     * Compares thread identity, not names. The expected thread defaults to the one that
     * constructed this checker.
     */
    fun isOnValidThread(): Boolean = thread == Thread.currentThread()
}
