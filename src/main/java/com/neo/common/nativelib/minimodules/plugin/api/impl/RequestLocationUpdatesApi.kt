/*
 * Starts and stops continuous location updates for the mini-program side, pushing each new fix
 * back through NativeToTiny along with the caller's action. onExecute dispatches on the "action"
 * parameter to register or reset. register first calls reset, then builds a request, a callback
 * and a fused client, tags the activity's decor view, and asks for updates only if a location
 * permission is held. The client and callback live in the companion object, so they are shared by
 * all instances and a new registration replaces the previous one. release removes the updates and
 * clears both fields.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.neo.common.nativelib.R
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.nativemodule.util.CommonUtil
import com.neo.common.nativelib.util.logDebug
import java.lang.ref.WeakReference

@NeoMiniApiConfig(value = "requestLocationUpdates")
internal class RequestLocationUpdatesApi : NeoMiniApi() {

    companion object {
        private var locationClient: FusedLocationProviderClient? = null
        private var locationCallback: LocationCallback? = null

        /**
         * View tag key set to true on the decor view while updates are registered, and cleared to
         * null by reset.
         */
        private val tagKey = R.id.tag_request_location_updates

        @JvmStatic
        fun release() {
            // Updates are removed only when a callback exists. Both fields are then nulled, so the
            // next register starts fresh and the callback no longer holds the activity.
            locationCallback?.let {
                locationClient?.removeLocationUpdates(it)
            }
            locationClient = null
            locationCallback = null
        }
    }

    private fun register(param: JSONObject, action: String) {
        // Clears any earlier registration first, so calling register twice leaves only one
        // callback receiving updates.
        reset()
        if (isActivityReleased()) {
            return
        }
        val activity = getActivityRef().get()!!
        if (activity.isFinishing) {
            return
        }
        val locationRequest = LocationRequest.create()
        // fastjson returns null for a missing key, so absent fields keep the LocationRequest
        // defaults. For example, {"intervalMillis": 5000} changes only the interval.
        val intervalMillis = param.getLong("intervalMillis")
        intervalMillis?.let {
            locationRequest.setInterval(it)
        }
        val smallestDisplacementMeters = param.getFloat("smallestDisplacementMeters")
        smallestDisplacementMeters?.let {
            locationRequest.setSmallestDisplacement(it)
        }
        val language = param.getString("language") ?: ""
        // A missing or empty language falls back to "en": "" becomes "en", while "fr" stays "fr".
        val language1 = if (TextUtils.isEmpty(language)) "en" else language
        // 声明回调对象
        locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            }

            // A fix with no last location is dropped without sending anything.
            override fun onLocationResult(locationResult: LocationResult) {
                // 更新位置
                val lastLocation = locationResult.lastLocation ?: return
                val buildLocationJson = CommonUtil.buildLocationJson(activity, lastLocation, language1)
                // The action captured at registration time goes into every push.
                buildLocationJson["action"] = action
                NativeToTiny.sendToTiny(buildLocationJson)
            }
        }
        activity.window?.let {
            val decorView = it.decorView
            decorView.setTag(tagKey, true)
        }
        setWindowTag(activity, true)

        locationClient = LocationServices.getFusedLocationProviderClient(activity)

        // A check result other than 0 means the permission is not granted. The request below is
        // made only when at least one of the two is granted.
        logDebug(
            "fineLocationDenied : " + (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != 0) + ", coarseLocationDenied : " + (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != 0)
        )
        // Updates are requested when either fine or coarse permission is granted. If both are
        // missing, reset undoes the tag set above and releases the callback, yet the caller still
        // gets a success result.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != 0
            && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
            reset()
            return
        }

        // Callbacks are delivered on the main looper, so onLocationResult runs on the UI thread.
        locationClient?.requestLocationUpdates(
            locationRequest, locationCallback!!, Looper.getMainLooper()
        )
    }

    private fun setWindowTag(activity: Activity?, tag: Boolean?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        activity.window?.let {
            val decorView = it.decorView
            decorView.setTag(tagKey, tag)
        }
    }

    private fun reset() {
        // Passing null removes the tag rather than storing false.
        setWindowTag(getActivityRef().get(), null)
        release()
    }

    override fun onExecute(param: JSONObject?): Result {
        val result = Result.successDefault()
        // A null param, or an action matching neither name, does nothing and still reports
        // success.
        if (param == null) {
            return result
        }
        val action = param.getString("action")
        if (action == "registerLocationUpdates") {
            register(param, action)
        } else if (action == "unregisterLocationUpdates") {
            reset()
        }
        return result
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {

    }


}
