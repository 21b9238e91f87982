/*
 * Forwards location update requests and removals to the Play services fused location API,
 * unwrapping the nullable arguments right before each call. A removal targets the listener that
 * was given when updates were requested.
 */
package com.meltatec.client.android.sdk.wrappers

import android.os.Looper
import com.meltatec.client.android.sdk.core.logging.Log
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices

class FusedLocationApi {
    fun requestLocationUpdates(apiClient: GoogleApiClient?,
                               locationRequestWrapper: LocationRequestWrapper,
                               locationListener: LocationListener?,
                               looper: Looper?){
        try {
            // Each !! throws NullPointerException on a null argument, and that exception is not
            // caught here; only SecurityException is.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient!!,
                    locationRequestWrapper.locationRequest,
                    locationListener!!,
                    looper!!)
        } catch (e: SecurityException){
            // A missing location permission is logged and swallowed, so the caller gets neither
            // updates nor an exception.
            Log.logger.error("no location permission granted: $e")
        }

    }
    fun removeLocationUpdates(apiClient: GoogleApiClient?,
                              locationListener: LocationListener?) {
        // Nothing is caught here, so a null client or listener throws NullPointerException to the
        // caller.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient!!,
                                                                locationListener!!)
    }
}
