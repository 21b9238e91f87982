/*
 * Reads one string from the plain or sensitive SharedHandle store, chosen by the request's
 * "sensitive" flag, under the caller's key with "rn_or_tiny_to_native_" in front. init is called
 * with that flag before getInstance, as in ClearItemApi.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.manager.NeoCommonLibManager
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.util.SharedHandle
import java.lang.ref.WeakReference

/**
 * 获取项目信息 api
 */
@NeoMiniApiConfig("getItem")
class GetItemApi : NeoMiniApi() {

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    override fun onExecute(`object`: JSONObject?): Result {
        val sensitive = `object`!!.getBooleanValue("sensitive")
        SharedHandle.init(NeoCommonLibManager.application.application(), sensitive)
        // The prefix keeps these keys inside the range that ClearItemApi's removeByPrefix deletes.
        val keyY: String = "rn_or_tiny_to_native_" + `object`.getString("key")
        val value = SharedHandle.getInstance(sensitive).getString(keyY)
        return Result.success(value)
    }
}
