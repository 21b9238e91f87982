/*
 * Handles "readLocalFile" by reading the file at localFilePath as Base64 on the io scheduler and
 * sending a JSON message with action, code, message, data and localFilePath to the mini program.
 * onExecute returns success as soon as the read is scheduled, and the outcome arrives later
 * through NativeToTiny. Code 0 means data was read, 1 means the Base64 data was empty, and 2 means
 * the read threw.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.util.fileToBase64
import com.neo.common.nativelib.util.logDebug
import com.neo.common.nativelib.util.logError
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference

@NeoMiniApiConfig("readLocalFile")
internal class ReadLocalFileApi : NeoMiniApi() {

    private val tag = ReadLocalFileApi::class.java.simpleName
    /**
     * Holds the pending read. Each new request disposes it, so only the latest request's result is
     * sent.
     */
    private var disposable: Disposable? = null

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    private fun buildResult(
        base64: String,
        localFilePath: String,
        code: Int,
        message: String
    ): JSONObject {
        val obj = JSONObject()
        obj["action"] = cmd
        obj["code"] = code
        obj["message"] = message
        obj["data"] = base64
        obj["localFilePath"] = localFilePath
        return obj
    }

    companion object {
        /**
         * Receives the instance explicitly. Empty Base64 is reported as code 1 with an empty
         * localFilePath rather than as an error.
         */
        private fun readBase64(
            localPath: String,
            api: ReadLocalFileApi,
            it: SingleEmitter<JSONObject>
        ) {
            val base64 = fileToBase64(localPath)
            if (base64.isNotEmpty()) {
                it.onSuccess(
                    api.buildResult(
                        base64,
                        localPath,
                        0,
                        "success"
                    )
                )
            } else {
                it.onSuccess(api.buildResult(base64, "", 1, "file base64 data is empty"))
            }
        }

    }

    override fun onExecute(obj: JSONObject?): Result {

        return try {
            // A missing key becomes an empty path, which is still passed on to the read.
            val localPath = obj?.getString("localFilePath") ?: ""
            logDebug("localPath : $localPath", tag)
            onHandle(localPath)
            Result.success()
        } catch (e: Exception) {
            logError("handle error : $e", tag)
            Result.failure()
        }
    }

    private fun onHandle(localPath: String) {
        disposable?.dispose()
        disposable =
            Single.create<JSONObject> {
                readBase64(localPath, this, it)
            }.subscribeOn(
                Schedulers.io()
            ).subscribe({
                // Both code 0 and code 1 arrive here, on the io thread, since nothing switches
                // threads. Only exceptions from the read reach the code 2 branch below.
                NativeToTiny.sendToTiny(it)
            }) {
                NativeToTiny.sendToTiny(
                    buildResult(
                        "",
                        "",
                        2,
                        it.message ?: "handle file error"
                    )
                )
            }
    }
}
