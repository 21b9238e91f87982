/*
 * Bridges H5 container events with the action "tinyToNative" to NeoMiniApi implementations.
 * onPrepare registers the action. handleEvent reads cmd and param, gets an API from
 * NeoMiniApiRepo, executes it with param and sends {success, message} back through the bridge
 * context. Any exception becomes a success=false reply.
 */
package com.neo.common.nativelib.minimodules.plugin

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.neo.common.nativelib.util.logErrorMessage

class NeoMiniApiPlugin : H5SimplePlugin() {

    companion object;

    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        filter!!.addAction("tinyToNative")
    }

    private fun buildResult(success: Boolean, message: String?): JSONObject {
        return JSONObject().apply {
            put("success", success)
            put("message", message)
        }
    }

    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // The action match ignores case. Returning true marks the event as handled, while other
        // actions return false for other plugins.
        if ("tinyToNative".equals(event.action, true)) {
            val json = event.param
            // Missing keys become empty strings; the repo answers an unknown cmd with its
            // not-found API.
            val commandString = json.getString("cmd") ?: ""
            val paramString = json.getString("param") ?: ""
            val result = try {
                NeoMiniApiRepo.createApi(
                    commandString, paramString, context
                ).execute(paramString).run {
                    buildResult(isSuccess, message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logErrorMessage("NeoMiniApiPlugin handleEvent error : ${e.message}")
                buildResult(false, e.message ?: "")
            }
            context.sendBridgeResult(result)
            return true
        }
        return false
    }
}
