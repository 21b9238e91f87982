/*
 * Handles the "openSystemSettings" command by starting the platform's general settings screen from
 * the activity held in the base class's weak reference.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference

@NeoMiniApiConfig("openSystemSettings")
class OpenSystemSettingsApi : NeoMiniApi() {

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {

    }

    override fun onExecute(obj: JSONObject?): Result {
        // A released activity skips the launch but still returns the same success result as a
        // completed launch.
        if (isActivityReleased()) {
            return Result.successDefaultTrue()
        }
        val intent = Intent(Settings.ACTION_SETTINGS)
        activityRef.get()!!
            .startActivity(intent)
        return Result.successDefaultTrue()
    }
}
