/*
 * Starts a file picker through HandleFileSelectResultActivity.startFileSelect, passing the
 * requested MIME types and a size cap. The picker's listener forwards each selection result JSON
 * to NativeToTiny.sendToTiny. onExecute returns successDefaultTrueAlt as soon as the picker has
 * been started, so the chosen file arrives later through the listener and not in the returned
 * result. Any exception during setup is logged and becomes successDefaultFalse.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.file.HandleFileSelectListener
import com.neo.common.nativelib.minimodules.file.HandleFileSelectResultActivity
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.util.logDebug
import com.neo.common.nativelib.util.logError
import java.lang.ref.WeakReference

/**
 * relay on modules : com.neo.common.nativelib.minimodules.file
 * com.neo.common.nativelib.minimodules.file.HandleFileSelectResultActivity
 */
@NeoMiniApiConfig("openFile")
class OpenFileApi: NeoMiniApi() {

    private val tag = OpenFileApi::class.java.simpleName

    override fun onExecute(obj: JSONObject?): Result {
        try {
            // The !! here and on activityRef throw on a null request or a cleared activity
            // reference, and the catch below turns that into the false result.
            logDebug("OpenFilePlugin obj : ${obj!!.toJSONString()}")
            // A missing "types" array fails at toArray and is caught the same way.
            val fileMimeTypes = obj.getJSONArray("types").toArray().toMutableList() as MutableList<String>
            var maxSize: Int? = obj.getInteger("maxSize")
            // An absent, zero or negative maxSize defaults to 1024 * 1024 * 10 = 10485760.
            if (maxSize == null || maxSize <= 0) maxSize = 1024 * 1024 * 10
            val context = activityRef.get()!!
            HandleFileSelectResultActivity.startFileSelect(
                context,
                fileMimeTypes,
                maxSize,
                object : HandleFileSelectListener {
                    override fun onFileSelected(json: JSONObject, isSuccess: Boolean) {
                        logDebug("OpenFilePlugin result : $isSuccess")
                        NativeToTiny.sendToTiny(json)
                    }
                })
            return Result.successDefaultTrueAlt()
        } catch (e: Exception) {
            logError("handle error : $e", tag)
        }
        return Result.successDefaultFalse()
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}

    companion object
}
