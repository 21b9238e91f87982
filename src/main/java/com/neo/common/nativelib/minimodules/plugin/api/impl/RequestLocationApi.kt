/*
 * Asks for the device location once for the mini-program side and forwards the answer back through
 * NativeToTiny. onInit builds a fused location client from the activity. onExecute hands that
 * client, the caller's parameters and a callback to CommonUtil.requestLocation. It returns success
 * at once, and the location arrives later through the callback.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.neo.common.nativelib.interfaces.RequestLocation
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.nativemodule.util.CommonUtil
import java.lang.ref.WeakReference

@NeoMiniApiConfig(value = "requestLocation")
internal class RequestLocationApi : NeoMiniApi() {

    /**
     * Stays null if onInit found the activity already gone, and is passed on as it is.
     */
    private var locationClient: FusedLocationProviderClient? = null

    override fun onExecute(param: JSONObject?): Result {
        val result = Result.successDefault()
        if (isActivityReleased()) {
            return result
        }
        CommonUtil.requestLocation(
            getActivityRef().get()!!,
            locationClient,
            param,
            object : RequestLocation {
                override fun onResult(r: JSONObject?) {
                    // A null result is sent as an empty JSON object, so a message still goes out.
                    NativeToTiny.sendToTiny(r ?: JSONObject())
                }
            })
        return result
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
        activityRef.get()?.let {
            locationClient = LocationServices.getFusedLocationProviderClient(it)
        }
    }

}
