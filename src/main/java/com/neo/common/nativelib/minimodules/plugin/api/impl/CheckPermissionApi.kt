/*
 * Answers a mini program's permission query with one of three strings. It returns "unavailable"
 * when there is no request object, no live activity or no permission name, or when a location
 * permission is asked for while device location is off. Otherwise it returns "granted" or "denied"
 * from ContextCompat.checkSelfPermission. Every path returns Result.success, so the outcome is
 * carried in the payload rather than in the status.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference

/**
 * 检查权限 api
 */
@NeoMiniApiConfig("checkPermission")
class CheckPermissionApi : NeoMiniApi() {

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    override fun onExecute(`object`: JSONObject?): Result {
        if (`object` == null || mActivity.get() == null) {
            return Result.success("unavailable")
        }
        val activity = mActivity.get()
        val permission = `object`.getString("permission")
        if (TextUtils.isEmpty(permission)) {
            return Result.success("unavailable")
        }
        // Either location permission is reported as unavailable, not denied, while location is
        // switched off system-wide, even if the app holds the grant.
        if (Manifest.permission.ACCESS_COARSE_LOCATION == permission || Manifest.permission.ACCESS_FINE_LOCATION == permission) {
            if (isLocationModeOff(activity!!)) {
                return Result.success("unavailable")
            }
        }
        return if (ContextCompat.checkSelfPermission(activity!!, permission) == PackageManager.PERMISSION_GRANTED) {
            Result.success("granted")
        } else {
            Result.success("denied")
        }
    }

    /**
     * Reads Settings.Secure.LOCATION_MODE; if the read throws, the exception is swallowed and
     * false is returned, so the normal permission check still runs.
     */
    private fun isLocationModeOff(context: Context): Boolean {
        try {
            val locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            return locationMode == Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Exception) {
            // 读取失败时按定位未关闭处理
        }
        return false
    }
}
