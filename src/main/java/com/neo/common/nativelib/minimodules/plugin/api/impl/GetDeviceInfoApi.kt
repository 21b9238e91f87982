/*
 * Builds the device info from AndroidDeviceInfo, reparses it into a fastjson JSONObject, logs it
 * and pushes it to the mini program through NativeToTiny. onExecute only triggers that push and
 * returns a default success, so the data reaches the caller as a message rather than in the
 * result.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.nativemodule.appinfo.AndroidDeviceInfo
import com.neo.common.nativelib.util.logDebug
import java.lang.ref.WeakReference

/**
 * 获取设备信息 api
 */
@NeoMiniApiConfig("getDeviceInfo")
class GetDeviceInfoApi : NeoMiniApi() {

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    override fun onExecute(`object`: JSONObject?): Result {
        reportDeviceInfo()
        return Result.successDefaultTrue()
    }

    companion object {
        /**
         * 上报设备信息
         */
        @JvmStatic
        fun reportDeviceInfo() {
            // The toString and parseObject round trip converts the built device info into the
            // fastjson JSONObject type that sendToTiny takes.
            val jsonObject: JSONObject = JSON.parseObject(AndroidDeviceInfo.buildDeviceInfo().toString())
            ">>> GetDeviceInfoApi : ${jsonObject.toJSONString()}".logDebug()
            NativeToTiny.sendToTiny(jsonObject)
        }
    }
}
