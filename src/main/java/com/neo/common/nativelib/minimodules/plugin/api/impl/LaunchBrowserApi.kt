/*
 * Opens a caller-supplied URL in whatever installed app handles ACTION_VIEW for it, and reports
 * the outcome as the string "true" or "false" inside a success result. onExecute checks the host
 * activity first, then the url, then asks the package manager for a handler before starting it.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference

/**
 * LaunchBrowser：通过系统中可处理该 URL 的应用（如浏览器）打开页面
 *
 * param：url，需要打开的页面 URL
 *
 * 返回 "true" 表示已打开，无法打开时返回 "false"
 */
@NeoMiniApiConfig("launchBrowser")
class LaunchBrowserApi: NeoMiniApi() {

    override fun onExecute(obj: JSONObject?): Result {

        if (isActivityReleased) return Result.success("false")
        val context = activityRef.get() ?: return Result.success("false")

        val url = obj?.getString("url")
        if (TextUtils.isEmpty(url)) return Result.success("false")

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Resolving first avoids the ActivityNotFoundException that startActivity throws when no
        // app handles the URI, and turns that case into "false".
        if (intent.resolveActivity(context.packageManager) == null) {
            return Result.success("false")
        }
        context.startActivity(intent)
        return Result.success("true")
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}
}
