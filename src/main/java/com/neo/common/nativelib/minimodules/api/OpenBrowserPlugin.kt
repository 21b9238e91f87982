/*
 * Handles the openBrowser command, matched case-insensitively. It takes the url field from the
 * request and hands it to WebBrowserUtils.openInBrowser, then reports "true" regardless of the
 * outcome.
 */
package com.neo.common.nativelib.minimodules.api

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.nativemodule.webbrowser.WebBrowserUtils
import com.neo.common.nativelib.util.logInfo
import java.lang.ref.WeakReference

class OpenBrowserPlugin(activity: Activity) {

    companion object {
        @JvmStatic
        fun matchesCommand(command: String): Boolean {
            return "openBrowser".equals(command, ignoreCase = true)
        }
    }

    var activity: Activity = activity
        private set

    private val tag = OpenBrowserPlugin::class.java.simpleName
    private val activityRef by lazy { WeakReference(activity) }

    fun handle(data: JSONObject): String {
        logInfo("OpenBrowserPlugin obj : $data", tag)

        // A missing url is passed on as an empty string.
        val url = data.getString("url") ?: ""
        WebBrowserUtils.openInBrowser(url)

        return "true"
    }

}
