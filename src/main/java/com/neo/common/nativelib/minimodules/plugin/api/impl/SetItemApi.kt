/*
 * Stores a string value under a prefixed key in SharedHandle storage, choosing the sensitive or
 * normal store by the "sensitive" flag.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.manager.NeoCommonLibManager
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.util.SharedHandle
import java.lang.ref.WeakReference

@NeoMiniApiConfig(value = "setItem")
internal class SetItemApi : NeoMiniApi() {

    override fun onExecute(param: JSONObject?): Result {
        // getBooleanValue yields false when the flag is absent, and SharedHandle.init runs before
        // getInstance on every call.
        val sensitive = param!!.getBooleanValue("sensitive")
        SharedHandle.init(NeoCommonLibManager.application.application(), sensitive)
        val key = param.getString("key")
        val value = param.getString("value")
        // The key is prefixed, so "token" becomes "rn_or_tiny_to_native_token", and a missing key
        // becomes "rn_or_tiny_to_native_null".
        SharedHandle.getInstance(sensitive)
            .putValue("rn_or_tiny_to_native_" + key, value)
        return Result.successDefault()
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {

    }

}
