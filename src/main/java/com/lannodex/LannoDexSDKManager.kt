/*
 * Keeps one app-wide Context that callers set and clear, and exposes a stored SDK class reference.
 */
package com.lannodex

import android.annotation.SuppressLint
import android.content.Context

/**
 * The object holds a Context in a static field, so the lint warning about it is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object LannoDexSDKManager {

    @JvmStatic
    private var appContext: Context? = null

    private var sdkClass: Class<*>? = null

    @JvmStatic
    fun setAppContext(context: Context) {
        this.appContext = context
    }

    @JvmStatic
    fun clearAppContext() {
        this.appContext = null
    }

    @JvmStatic
    fun getSdkClass(): Class<*>? = sdkClass
}
