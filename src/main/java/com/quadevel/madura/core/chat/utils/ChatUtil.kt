package com.quadevel.madura.core.chat.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ChatUtil {

    /**
     * Five core threads are shared by every background task.
     */
    private var taskExecutor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(5)

    fun convertToInt(number: Long): Int {
        // The Long is wrapped into Int range, e.g. 2147483652 becomes 5. Negative inputs stay
        // negative.
        return (number % Int.MAX_VALUE).toInt()
    }

    /**
     * Bound to the main looper, so posted runnables run on the main thread whichever thread posts
     * them.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Method to post a runnable in the UI thread of our App.
     *
     * @param runnable Runnable to be executed in UI Thread.
     * @param delay    If provided (in milliseconds), post will be delayed.
     */
    fun runOnUIThread(runnable: Runnable, delay: Long = 0) {
        if (delay == 0L) {
            uiHandler.post(runnable)
        } else {
            uiHandler.postDelayed(runnable, delay)
        }
    }

    /**
     * Method to cancel the previously posted runnable in the UI thread.
     *
     * @param runnable runnable to be cancelled
     */
    fun cancelRunOnUIThread(runnable: Runnable) {
        // Only pending posts of this same Runnable instance are removed. A run already in progress
        // is not stopped.
        uiHandler.removeCallbacks(runnable)
    }

    /**
     * Method to post a runnable in the BackGround thread.
     *
     * @param runnable Runnable to be executed in Background Thread
     * @param delay    (Optional) runnable will be delayed.
     */
    fun runOnBackgroundThread(runnable: Runnable, delay: Long = 0): ScheduledFuture<*> {
        return if (delay == 0L) {
            // Even with zero delay the task goes through the executor, so callers always get a
            // cancellable future.
            taskExecutor.schedule(runnable, 0, TimeUnit.MILLISECONDS)
        } else {
            taskExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS)
        }
    }
}
