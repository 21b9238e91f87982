/*
 * Reads a local file as Base64 off the main thread and pushes the outcome to the mini program
 * through NativeToTiny instead of returning it. handle only starts the read and answers "true" or
 * "false" at once. startReading runs fileToBase64 on the IO scheduler, and buildResult wraps every
 * outcome in a "readLocalFile" JSON object. The codes are 0 for success, 1 for empty data and 2
 * for an error.
 */
package com.neo.common.nativelib.minimodules.api

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.util.fileToBase64
import com.neo.common.nativelib.util.logDebug
import com.neo.common.nativelib.util.logWarning
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference

internal class FileBase64Plugin(activity: Activity) {
    private var activity: Activity = activity
    /**
     * Holds the subscription of the latest read. Starting a new read disposes the previous one, so
     * an earlier read still in progress no longer delivers its result.
     */
    private var disposable: Disposable? = null
    private val logTag: String = FileBase64Plugin::class.java.simpleName
    private val refActivity: WeakReference<Activity> by lazy { WeakReference(getActivity()) }

    fun getActivity(): Activity {
        return activity
    }

    /**
     * "true" means the read was scheduled, not that it succeeded. Null parameters throw on the !!
     * and yield "false". A missing path becomes "" and is still handed to startReading.
     */
    fun handle(parameters: JSONObject?): String {
        return try {
            val localFilePath = parameters!!.getString("localFilePath") ?: ""
            "localPath : $localFilePath".logDebug(tag = logTag)
            startReading(localFilePath)
            true
        } catch (t: Exception) {
            "handle error : $t".logWarning(tag = logTag)
            false
        }.toString()
    }

    private fun buildResult(
        base64Str: String,
        localFilePath: String,
        code: Int,
        message: String
    ): JSONObject {
        return JSONObject().apply {
            put("action", "readLocalFile")
            put("code", code)
            put("message", message)
            put("data", base64Str)
            put("localFilePath", localFilePath)
        }
    }

    private fun startReading(localPath: String) {
        disposable?.dispose()
        disposable = Single
            .create(
                SingleOnSubscribe<JSONObject> {
                    val base64DataStr = fileToBase64(localPath)
                    // Empty Base64 data is reported as code 1 with an empty localFilePath, while
                    // success echoes the path.
                    if (base64DataStr.isNotEmpty()) {
                        it.onSuccess(buildResult(base64DataStr, localPath, 0, "success"))
                    } else {
                        it.onSuccess(
                            buildResult(base64DataStr, "", 1, "file base64 data is empty")
                        )
                    }
                }
            )
            .subscribeOn(
                Schedulers.io()
            )
            .subscribe(
                {
                    NativeToTiny.sendToTiny(it)
                },
                {
                    // A failure inside fileToBase64 arrives here as code 2, carrying the exception
                    // message or a fixed fallback text.
                    NativeToTiny.sendToTiny(
                        buildResult("", "", 2, "${it.message ?: "handle file error"}")
                    )
                }
            )
    }

    companion object {
        @JvmStatic
        fun isReadLocalFileCommand(cmd: String) = "readLocalFile".equals(cmd, ignoreCase = true)
    }
}
