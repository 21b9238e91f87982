package com.quadevel.madura.core.util

import android.os.HandlerThread
import android.os.Looper

/**
 * One background thread with a looper, shared by the work that must leave the main thread.
 */
object BackgroundLooper {

    private val thread: HandlerThread by lazy {
        HandlerThread("MaduraBackground").apply { start() }
    }

    @JvmStatic
    fun getInstance(): Looper = thread.looper
}
