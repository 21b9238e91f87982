/*
 * Logs a string at error level, using the string itself as the default message.
 */
@file:JvmName("NeoSecurityExt")

package com.galnotia.pulse.security

import android.util.Log

@JvmOverloads
fun String.logError(tag: String = "Neo-Security-SDK", message: String = this) {
    Log.e(tag, message)
}
