/*
 * Wraps a Play services LocationRequest; each setter changes the wrapped request in place and
 * returns that same request, and priority reads back from it.
 */
package com.meltatec.client.android.sdk.wrappers

import com.google.android.gms.location.LocationRequest

class LocationRequestWrapper internal constructor(val locationRequest: LocationRequest) {
    fun setInterval(interval: Long): LocationRequest = this.locationRequest.setInterval(interval)

    fun setPriority(priority: Int): LocationRequest = this.locationRequest.setPriority(priority)

    val priority: Int
        get() = this.locationRequest.priority

    companion object {
        /**
         * Re-exported so callers can pass it to setPriority without importing LocationRequest.
         */
        const val PRIORITY_HIGH_ACCURACY = LocationRequest.PRIORITY_HIGH_ACCURACY
    }
}
