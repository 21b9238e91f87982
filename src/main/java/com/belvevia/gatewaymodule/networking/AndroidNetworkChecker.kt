/*
 * Reports connectivity by querying the system ConnectivityManager on every call; nothing is cached
 * between checks.
 */
package com.belvevia.gatewaymodule.networking

import android.content.Context
import android.net.ConnectivityManager

/** Asks the device's connectivity service whether a network is up. */
class AndroidNetworkChecker(private val context: Context) : NetworkChecker {
    override fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null info, which compares unequal to true and so reads as
        // unavailable.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Always the exact negation, so both answers come from one query.
     */
    override fun isNetworkUnavailable() = !isNetworkAvailable()
}
