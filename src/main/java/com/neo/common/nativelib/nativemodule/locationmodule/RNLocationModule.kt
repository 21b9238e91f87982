/*
 * Bridges a JavaScript location request to CommonUtil.requestLocation, passing the current
 * Activity, a fused location client and the options parsed from a JSON string. The result arrives
 * through a RequestLocation callback and settles the promise. It resolves with the result
 * serialized to a JSON string, or rejects when the result is null or no Activity is attached.
 */
package com.neo.common.nativelib.nativemodule.locationmodule

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.location.LocationServices
import com.neo.common.nativelib.interfaces.RequestLocation
import com.neo.common.nativelib.nativemodule.util.CommonUtil

class RNLocationModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "RNLocationModule"
    }

    /**
     * Rejects with an empty code and message, so JavaScript callers cannot tell a missing Activity
     * from a null result.
     */
    private fun reject(promise: Promise) {
        promise.reject("", "")
    }

    @ReactMethod
    fun requestLocation(jsonString: String, promise: Promise) {
        val activity = currentActivity ?: return reject(promise)
        CommonUtil.requestLocation(activity, LocationServices.getFusedLocationProviderClient(activity), JSON.parseObject(jsonString),object:
            RequestLocation {
            override fun onResult(result: JSONObject?) {
                if (result == null) {
                    reject(promise)
                } else {
                    // The result is sent as a JSON string rather than a map, so the JavaScript
                    // side must parse it itself.
                    promise.resolve(result.toString())
                }
            }
        })
    }
}
