/*
 * Turns a disableBackEvent request into an EventInterceptConfigData and stores it in
 * EventInterceptConfigInstance under a mini program id. It returns the store's result as a string.
 * applyConfig is a static companion function, so it can also be called outside onExecute.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.eventintercept.EventInterceptConfigData
import com.neo.common.nativelib.minimodules.eventintercept.EventInterceptConfigInstance
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference

/**
 * API:禁用小程序页面的返回拦截配置
 */
@NeoMiniApiConfig("disableBackEvent")
class DisableBackEventApi : NeoMiniApi() {

    /**
     * 初始化
     */
    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    /**
     * api 执行
     */
    override fun onExecute(`object`: JSONObject?): Result {
        val result = applyConfig(`object`)
        return Result.success(result)
    }

    companion object {
        fun getMiniProgramIdKey() = miniProgramIdKey

        fun getDisableBackEventKey() = disableBackEventKey

        private val miniProgramIdKey: String = "miniProgramId"
        private val disableBackEventKey: String = "disableBackEvent"

        @JvmStatic
        fun applyConfig(extra: JSONObject?): String {
            val miniId = if (extra != null) {
                extra.getString(getMiniProgramIdKey())
            } else null

            // A null object, a missing id and an empty id all fall back to
            // EventInterceptConfigInstance.DEFAULT_MINI_ID.
            val id = if (TextUtils.isEmpty(miniId)) {
                EventInterceptConfigInstance.DEFAULT_MINI_ID
            } else miniId


            // fastjson's getBoolean yields null for an absent key, and that null, like a null
            // object, becomes false.
            val disable = extra?.getBoolean(getDisableBackEventKey()) ?: false
            val eventConfig = EventInterceptConfigData(disable)
            // id cannot be null here, because the empty check above has already swapped null for
            // the default id.
            val result = EventInterceptConfigInstance.updateEventConfig(id!!, eventConfig)
            return result.toString()
        }
    }

}
