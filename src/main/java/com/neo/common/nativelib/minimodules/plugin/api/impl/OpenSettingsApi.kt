/*
 * Opens the system app-details settings page for the host app itself, using a "package:" URI built
 * from the activity's own package name. The default-true result is returned both when the activity
 * is already released and after the settings screen is launched.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference

@NeoMiniApiConfig("openSettings")
class OpenSettingsApi: NeoMiniApi() {

    override fun onExecute(obj: JSONObject?): Result {
        val result = Result.successDefaultTrue()
        if (isActivityReleased) return result
        val context = activityRef.get()!!
        context.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context.packageName}")
            )
        )
        return result
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}
}
