/*
 * Hands the request's url to WebBrowserUtils.openInBrowser and returns successDefaultTrueAlt,
 * whatever that call does with it.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.webbrowser.WebBrowserUtils
import com.neo.common.nativelib.util.logDebug
import java.lang.ref.WeakReference

@NeoMiniApiConfig("openBrowser")
class OpenBrowserApi: NeoMiniApi() {

    private val tag = OpenBrowserApi::class.java.simpleName

    override fun onExecute(obj: JSONObject?): Result {
        logDebug("OpenBrowserPlugin obj : $obj", tag)
        val url = obj?.getString("url")
        // A null request or a missing url is passed on as an empty string rather than stopping
        // here.
        WebBrowserUtils.openInBrowser(url?: "")
        return Result.successDefaultTrueAlt()
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}

    companion object
}
