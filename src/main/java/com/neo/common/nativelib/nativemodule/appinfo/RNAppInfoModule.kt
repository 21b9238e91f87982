/*
 * Exposes to React Native, under the name RNAppInfoModule, a promise method returning device info
 * and two methods that open system settings screens. Device info is built by AndroidDeviceInfo and
 * converted with toWritableMap before resolving. The settings methods need a current Activity and
 * do nothing without one.
 */
package com.neo.common.nativelib.nativemodule.appinfo

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.neo.common.nativelib.util.toWritableMap

class RNAppInfoModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun getDeviceInfo(promise: Promise){
        try {
            val writableMap = AndroidDeviceInfo.buildDeviceInfo().toWritableMap()
            promise.resolve(writableMap)
        }catch (e:Exception){
            // Any failure, whether a JSONException while building or an error during conversion,
            // rejects with code "-1" and a fixed message, so the exception detail is not passed
            // on.
            promise.reject("-1", "Get device info error");
        }

        
    }

    override fun getName() = "RNAppInfoModule"

    /**
     * 打开应用权限设置页
     */
    @ReactMethod
    fun openAppSettingPage() {
        // Without an attached Activity the call returns silently, and since the method takes no
        // promise the JavaScript caller gets no signal.
        val context = currentActivity ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package URI carrying this app's package name makes the settings screen open on this
        // app's own details page.
        intent.data = Uri.fromParts("package", context.packageName, null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 打开系统设置-总设置页面
     */
    @ReactMethod
    fun openSystemSettingPage() {
        val context = currentActivity ?: return
        val intent = Intent(Settings.ACTION_SETTINGS)
        context.startActivity(intent)
    }
}
