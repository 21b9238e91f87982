/*
 * Closes a mini application by the appID in the request, through the framework's
 * microApplicationContext. isExitCommand matches the "exit" command name without regard to case.
 */
package com.neo.common.nativelib.minimodules.api

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.framework.LauncherApplicationAgent
import java.lang.ref.WeakReference

class ExitApiPlugin(activity: Activity) {
    private var activity: Activity = activity
    private val logTag: String = ExitApiPlugin::class.java.simpleName
    private val refActivity: WeakReference<Activity> by lazy { WeakReference(getActivity()) }

    fun getActivity(): Activity {
        return activity
    }

    fun exitApp(params: JSONObject): String {
        // A missing "appID" becomes an empty string, which is still passed to finishApp. The
        // method returns "" in every case.
        val appID: String = params.getString("appID") ?: ""
        LauncherApplicationAgent
            .getInstance().microApplicationContext
            .finishApp(null, appID, Bundle())
        return ""
    }

    companion object {

        @JvmStatic
        fun isExitCommand(cmd: String) = "exit".equals(cmd, ignoreCase = true)
    }
}
