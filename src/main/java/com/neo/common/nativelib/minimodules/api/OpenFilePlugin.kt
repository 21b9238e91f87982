/*
 * Handles the openFile command. It reads the accepted file types and a size limit from the request
 * and starts the file-selection screen through HandleFileSelectResultActivity. The picker's
 * outcome arrives later through the listener, which forwards the result JSON unchanged via
 * NativeToTiny whatever the success flag says. The immediate return is "true" once the picker was
 * started, and "false" if reading the request or starting the picker threw.
 */
package com.neo.common.nativelib.minimodules.api

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.file.HandleFileSelectListener
import com.neo.common.nativelib.minimodules.file.HandleFileSelectResultActivity
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.util.logFailure
import com.neo.common.nativelib.util.logInfo
import java.lang.ref.WeakReference

class OpenFilePlugin(activity: Activity) {

    companion object {
        @JvmStatic
        fun matchesCommand(command: String): Boolean {
            return "openFile".equals(command, ignoreCase = true)
        }
    }

    var activity: Activity = activity
        private set

    private val tag = OpenFilePlugin::class.java.simpleName
    private val activityRef by lazy { WeakReference(activity) }

    fun handle(data: JSONObject?): String {
        return try {
            logInfo("OpenFilePlugin obj : ${data?.toJSONString()}")

            // types must be present as an array: null data or a missing array throws, and the
            // caller gets "false".
            val types: MutableList<String> =
                data!!.getJSONArray("types").toArray().toMutableList() as MutableList<String>
            // Missing or non-positive size falls back to 10 MB
            val maxSize: Int = data.getInteger("maxSize")?.let {
                if (it <= 0) 10485760 else it
            } ?: 10485760
            // 打开文件选择控件
            HandleFileSelectResultActivity.startFileSelection(
                activityRef.get()!!,
                types,
                maxSize,
                object : HandleFileSelectListener {
                    // The success flag is only logged; the result is forwarded either way.
                    override fun onFileSelected(result: JSONObject, success: Boolean) {
                        logInfo("OpenFilePlugin result : $success")
                        NativeToTiny.sendToTiny(result)
                    }
                },
            )
            "true"
        } catch (e: Exception) {
            logFailure("handle error : $e", tag)
            "false"
        }
    }

}
