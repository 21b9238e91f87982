/*
 * Starts navigation to a latitude and longitude in Google Maps or Waze, picked by the caller's
 * map_type. onExecute reads lat, lng and map_type and dispatches to navigateGoogleMap or
 * navigateWaze. Each of those builds an app-specific URI and hands it to launchMapIntent, pinned
 * to that app's package. Every outcome, including an uninstalled app or an unknown map type, comes
 * back as a success carrying "true" or "false".
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference
import java.util.Locale

/**
 *
 * param：launchMap 方法中需要传入 3 个参数：
 * 1. 目的地纬度（Float）
 * 2. 目的地经度（Float）
 * 3. 地图类型（String）：google_map、waze_map
 *
 * 返回 "true" 表示已唤起地图导航，否则返回 "false"
 *
 */
@NeoMiniApiConfig("launchMap")
class LaunchMapApi: NeoMiniApi() {


    private fun navigateGoogleMap(context: Activity, lat: Float, lng: Float): Boolean {
        // Uses Locale.US for "%f", e.g. lat 1.5, lng 103.8 gives
        // "google.navigation:q=1.500000,103.800000" whatever the device locale.
        val uri = String.format(Locale.US, "google.navigation:q=%f,%f", lat, lng)
        val locationUri = Uri.parse(uri)
        return launchMapIntent(context, locationUri, "com.google.android.apps.maps")
    }

    /**
     * The intent is restricted to one package, so only that map app can take it. The method
     * returns true only when that package resolves and the activity has been started, so a missing
     * app yields false rather than an exception.
     */
    private fun launchMapIntent(
        context: Activity,
        locationUri: Uri,
        mapPackageName: String
    ): Boolean {
        var isSuccess = false
        val intent = Intent(Intent.ACTION_VIEW, locationUri)
        intent.setPackage(mapPackageName)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            isSuccess = true
        }
        return isSuccess
    }

    private fun navigateWaze(context: Activity, lat: Float, lng: Float): Boolean {
        // Kotlin's Float toString is used here, so lat 1.5 and lng 103.8 give "ll=1.5%2C103.8",
        // where %2C is the URL-encoded comma.
        val locationUri = Uri.parse("https://www.waze.com/ul?ll=$lat%2C$lng&navigate=yes")
        return launchMapIntent(context, locationUri, "com.waze")
    }

    override fun onExecute(obj: JSONObject?): Result {
        if (obj == null) return Result.success("false")
        if (isActivityReleased) return Result.success("false")
        val context = activityRef.get() ?: return Result.success("false")
        // getFloatValue returns a primitive float, so an absent lat or lng reads as 0 instead of
        // failing the call.
        val lat = obj.getFloatValue("lat")
        val lng = obj.getFloatValue("lng")
        // A missing map_type becomes "", which matches neither branch and returns "false".
        val mapType = obj.getString("map_type") ?: ""
        return if (mapType == "google_map") {
            Result.success(navigateGoogleMap(context, lat, lng).toString())
        } else if (mapType == "waze_map") {
            Result.success(navigateWaze(context, lat, lng).toString())
        } else {
            Result.success("false")
        }
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}
}
