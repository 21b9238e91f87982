package com.meltatec.client.android.sdk.core

import android.app.Application

/**
 * The application the SDK was started with.
 */
class ApplicationCache(private val application: Application) {
    fun get(): Application = application
}
