package com.lannodex.socialmedia.utils

import android.os.Handler
import android.os.Looper

/**
 * Checks isConditionMet every intervalMillis on the main thread and runs the action once it holds.
 */
abstract class IntervalCheckerTask(private val intervalMillis: Int) {
    private val handler = Handler(Looper.getMainLooper())

    abstract fun isConditionMet(): Boolean

    fun runWhenFinished(action: () -> Unit) {
        handler.post(object : Runnable {
            override fun run() {
                if (isConditionMet()) action() else handler.postDelayed(this, intervalMillis.toLong())
            }
        })
    }
}
