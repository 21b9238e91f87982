/*
 * Reports whether the system would show a rationale for the given permission. The answer is a true
 * success result only in that case.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference

@NeoMiniApiConfig(value = "shouldShowRequestPermissionRationale")
internal class ShouldShowRequestPermissionRationaleApi : NeoMiniApi() {

    override fun onExecute(param: JSONObject?): Result {
        // This failure result covers a released activity, an empty permission name and a false
        // rationale alike, so the caller cannot tell them apart.
        val result = Result.failureDefault()
        if (isActivityReleased()) {
            return result
        }
        val activity = getActivityRef().get()!!
        val permission = param?.getString("permission")
        if (TextUtils.isEmpty(permission)) {
            return result
        }
        return if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission!!)) {
            Result.successDefaultTrueDefault()
        } else result
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {

    }

}
