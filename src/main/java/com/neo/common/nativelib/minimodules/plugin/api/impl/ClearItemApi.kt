/*
 * Deletes every shared-storage entry whose key starts with the prefix that GetItemApi puts in
 * front of caller keys. The request's "sensitive" flag picks the plain or sensitive store, and a
 * null object counts as false.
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
 * 清除项目信息 api
 */
@NeoMiniApiConfig("clearItem")
class ClearItemApi : NeoMiniApi() {

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    override fun onExecute(`object`: JSONObject?): Result {
        val sensitive = `object` != null && `object`.getBooleanValue("sensitive")
        // init is called with the same flag right before getInstance on each call, so the lookup
        // and the removal target the same store.
        SharedHandle.init(NeoCommonLibManager.application.application(), sensitive)
        SharedHandle.getInstance(sensitive).removeByPrefix("rn_or_tiny_to_native_")
        return Result.success("")
    }
}
