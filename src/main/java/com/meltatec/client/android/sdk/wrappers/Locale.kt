/*
 * Returns the JVM default locale, read again on each access of dafault.
 */
package com.meltatec.client.android.sdk.wrappers

class Locale {
    val dafault: java.util.Locale
        get() = java.util.Locale.getDefault()
}
