/*
 * Requests one runtime permission through RxPermissions and reports the outcome to the
 * mini-program side via NativeToTiny. onExecute returns success at once. The answer arrives later
 * as a message with action "requestPermission", the permission name, and a result of "granted",
 * "denied" or "blocked".
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.tbruyelle.rxpermissions3.RxPermissions
import java.lang.ref.WeakReference

@NeoMiniApiConfig(value = "requestPermission")
internal class RequestPermissionApi : NeoMiniApi() {

    @SuppressLint("CheckResult")
    override fun onExecute(param: JSONObject?): Result {
        val result = Result.successDefault()
        if (isActivityReleased()) {
            return result
        }
        // RxPermissions needs a FragmentActivity, and an activity of any other type makes this
        // cast throw.
        val activity = getActivityRef().get() as FragmentActivity
        val permission = param?.getString("permission")
        if (TextUtils.isEmpty(permission)) {
            return result
        }
        val rxPermissions = RxPermissions(activity)
        val disposable = rxPermissions.request(permission)
        disposable.subscribe { granted ->
            val json = JSONObject()
            json["action"] = "requestPermission"
            json["permission"] = permission
            val value = if (granted) {
                "granted"
            } else {
                // If the system would still show a rationale after a refusal, it is reported as
                // "denied". If it would not, as after the user chose not to be asked again, it is
                // reported as "blocked".
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        permission!!
                    )
                ) "denied" else "blocked"
            }
            json["result"] = value
            NativeToTiny.sendToTiny(json)
        }
        return result
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {

    }

}
