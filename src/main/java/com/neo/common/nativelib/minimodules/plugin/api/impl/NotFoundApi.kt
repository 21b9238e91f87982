/*
 * Acts as the handler registered as "apiNotFoundHandler". onExecute logs the unmatched cmd at
 * debug level and returns Result.failure carrying the fixed "404-INVALID" string, whatever the
 * request holds.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.util.logDebug
import java.lang.ref.WeakReference

@NeoMiniApiConfig("apiNotFoundHandler")
class NotFoundApi: NeoMiniApi() {

    private val invalidResult = "404-INVALID"

    override fun onExecute(obj: JSONObject?): Result {
        logDebug("$cmd is not found")
        return Result.failure(invalidResult)
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}
}
