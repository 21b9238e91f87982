/*
 * Stores back-button settings for each mini program and turns back presses into "onClickBack"
 * events. setCustomBack writes entries into a map that lives in the companion object, keyed by
 * miniProgramId. CustomBackData then looks up the entry for the top H5 page's appId, falling back
 * to the "allMiniProgram" entry. That entry decides whether back is stopped and which url goes out
 * through NativeToTiny.
 */
package com.neo.common.nativelib.minimodules.api

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.service.H5Service
import com.mpaas.framework.adapter.api.MPFramework
import com.neo.common.nativelib.nativemodule.NativeToTiny

/**
 * Enable or disable back event
 */
internal class CustomBackPlugin {
    companion object {

        @JvmStatic
        val customBackData = CustomBackData()

        @JvmStatic
        fun isCustomBackCommand(cmd: String): Boolean = cmd == "setCustomBack"
    }

    internal enum class CustomBackFlag(private val flag: String) {
        start("start"), stop("stop");

        fun getFlag() = this.flag

        companion object {
            @JvmStatic
            fun toCustomBackFlag(flag: String): CustomBackFlag? = when {
                flag == "start" -> start
                flag == "stop" -> stop
                else -> null
            }
        }
    }

    data class BackData(
        val url: String,
        val customBackFlag: CustomBackFlag?
    )

    internal class CustomBackData(
        val backDataMap: MutableMap<String, BackData> = mutableMapOf()
    ) {

        /**
         * Lookup order is the current appId's entry, then the "allMiniProgram" entry, then an
         * empty BackData with no flag. When there is no top page, the appId itself becomes
         * "allMiniProgram".
         */
        private fun getCurrentBackData(): BackData {
            val h5ServiceImpl = MPFramework.getExternalService(H5Service::class.java.name) as H5Service?
            val currentAppId = h5ServiceImpl?.topH5PageForTiny?.pageData?.appId
            val appId = currentAppId ?: "allMiniProgram"
            return backDataMap[appId]
                ?: (if (currentAppId != null) backDataMap["allMiniProgram"] else null)
                ?: BackData("", null)
        }

        private fun buildBackEvent() = JSONObject().apply {
            put("eventName", "onClickBack")
            put("data", getCurrentBackData().url)
        }

        fun isBackEnabled() = !isBackStopped()
        /**
         * A null flag counts as stopped, so only an explicit "start" enables back.
         */
        fun isBackStopped() = getCurrentBackData().customBackFlag?.run {
            this == CustomBackFlag.stop
        } ?: true

        fun sendBackEvent(): JSONObject {
            val eventJsonObject = buildBackEvent()
            NativeToTiny.sendToTiny(eventJsonObject)
            return eventJsonObject
        }
    }

    fun setCustomBack(params: JSONObject?): String {
        params?.run {
            val miniProgramId = getString("miniProgramId") ?: "allMiniProgram"
            val url = getString("url") ?: ""
            // Without a customBackFlag the entry is stopped. Any value other than "start" or
            // "stop" maps to null, which also reads as stopped. Null params leave the map
            // untouched but still return "true".
            val customBackFlag = getString("customBackFlag") ?: "stop"
            customBackData.backDataMap[miniProgramId] =
                BackData(url, CustomBackFlag.toCustomBackFlag(customBackFlag))
        }
        return "true"
    }

}
