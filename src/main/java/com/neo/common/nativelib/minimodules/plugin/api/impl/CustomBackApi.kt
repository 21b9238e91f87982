/*
 * Records back-press interception settings for each mini program and lets native code query them
 * later. onExecute writes a BackData (url plus start/stop flag) into one process-wide
 * CustomBackData map, keyed by miniProgramId or by "allMiniProgram" when no id is given. On a back
 * press, callers take getBackData() and use isBackIntercepted or sendEvent. Both look up the entry
 * for the app id of the top tiny page from H5Service, then fall back to the "allMiniProgram"
 * entry, then to an empty default.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.service.H5Service
import com.mpaas.framework.adapter.api.MPFramework
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.NativeToTiny
import java.lang.ref.WeakReference

/**
 * 小程序业务实体：自定义返回拦截开关api
 */
@NeoMiniApiConfig("setCustomBack")
class CustomBackApi : NeoMiniApi() {

    companion object {
        /**
         * Single shared instance; entries written by any call persist for the process and are seen
         * by every later lookup.
         */
        private val backData = CustomBackData()

        /**
         * 获取当前激活的返回拦截开关
         */
        @JvmStatic
        fun getBackData(): CustomBackData {
            return backData
        }
    }

    data class BackData(
        val url: String,
        val customBackFlag: CustomBackFlag?
    )

    /**
     * 初始化
     */
    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    /**
     * api 执行
     */
    override fun onExecute(`object`: JSONObject?): Result {
        if (`object` != null) {
            val miniProId = `object`.getString("miniProgramId") ?: "allMiniProgram"
            val url = `object`.getString("url") ?: ""
            // A missing flag defaults to "stop", while an unrecognised string becomes null, which
            // isBackIntercepted also treats as intercepting.
            val value = `object`.getString("customBackFlag") ?: "stop"
            val flag = CustomBackFlag.toCustomBackFlag(value)
            val mapData = backData.getMap()
            mapData[miniProId] = BackData(url, flag)
        }

        return Result.success("true")
    }

    /**
     * 自定义返回拦截初始化标记
     */
    enum class CustomBackFlag(val flag: String) {
        start("start"), stop("stop");


        companion object {
            @JvmStatic
            fun toCustomBackFlag(flag: String): CustomBackFlag? {
                return when (flag) {
                    "start" -> start
                    "stop" -> stop
                    else -> null
                }
            }
        }
    }

    /**
     * 自定义返回拦截业务实体
     */
    class CustomBackData(private val map: MutableMap<String, BackData> = mutableMapOf()) {

        /**
         * Example: the top page id is "A" and the map holds only "allMiniProgram", so the exact
         * lookup misses and the global entry is returned. With no page id, the key is already
         * "allMiniProgram" and no second lookup runs. With no match, the default has an empty url
         * and a null flag.
         */
        private fun resolveBackData(): BackData {
            val h5Service = MPFramework.getExternalService(H5Service::class.java.name) as H5Service?
            val miniProId = h5Service?.topH5PageForTiny?.pageData?.appId
            val key = miniProId ?: "allMiniProgram"
            val exactBackData = map[key]
            val fallbackBackData = if (exactBackData == null && miniProId != null) {
                map["allMiniProgram"]
            } else {
                null
            }
            return exactBackData
                ?: fallbackBackData
                ?: BackData("", null)
        }

        private fun buildEventJson(): JSONObject {
            val json = JSONObject()
            json["eventName"] = "onClickBack"
            // The event carries only the stored url, so an unmatched page sends an empty string.
            json["data"] = resolveBackData().url
            return json
        }

        /**
         * 发送自定义返回拦截事件消息给小程序
         */
        fun sendEvent(): JSONObject {
            val json = buildEventJson()
            NativeToTiny.sendToTiny(json)
            return json
        }

        /**
         * 判断小程序是否可以触发返回事件
         */
        fun isBackEnabled(): Boolean {
            return !isBackIntercepted()
        }

        /**
         * 判断小程序是否拦截返回事件，默认拦截 true：拦截
         */
        fun isBackIntercepted(): Boolean {
            // A null flag means intercept, and so does "stop"; only "start" lets the back press
            // through.
            val value = resolveBackData().customBackFlag ?: return true
            return CustomBackFlag.stop == value
        }

        fun getMap(): MutableMap<String, BackData> {
            return map
        }
    }


}
