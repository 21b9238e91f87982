/*
 * Handles "requestImage" by turning an image id into a local path through the APMToolService found
 * via H5Utils, reading that file as Base64 on the computation scheduler and sending it to the mini
 * program through NativeToTiny. The reply carries action, imageData and code: 0 with data, 1 when
 * the Base64 data is empty, and 2 when the work throws. onExecute returns success once the work is
 * scheduled, and the image arrives later.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService
import com.alipay.mobile.nebula.util.H5Utils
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

@NeoMiniApiConfig("requestImage")
internal class RequestImageApi : NeoMiniApi() {
    private val tag = RequestImageApi::class.java.simpleName
    /**
     * Holds the pending conversion. Each request disposes the previous one, so only the latest
     * reply is sent.
     */
    private var disposable: Disposable? = null

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    /**
     * code defaults to 0, so callers pass a code only for the empty-data or error case.
     */
    private fun buildImageResult(imageData: String, code: Int = defaultCode): JSONObject {
        return JSONObject().apply {
            put("action", cmd)
            put(imageDataKey, imageData)
            put(codeKey, code)
        }
    }

    override fun onExecute(obj: JSONObject?): Result {
        return try {
            // A missing imageId becomes an empty string, which is still handed to decodeToPath.
            val imageId = obj?.getString(imageIdKey) ?: ""
            logDebug("imageId : $imageId", tag)
            val imagePath = obj?.getString(imagePathKey) ?: ""
            logDebug("imagePath : $imagePath", tag)
            onHandleImage(imageId, imagePath)
            Result.success()
        } catch (e: Exception) {
            logError("handle error : $e", tag)
            Result.failure()
        }
    }

    private fun onHandleImage(imageId: String, imagePath: String) {
        disposable?.dispose()
        disposable = Single
            .create<JSONObject> { specContext(this, imageId, it) }.subscribeOn(Schedulers.computation())
            .subscribe({
                NativeToTiny.sendToTiny(it)
            }, {
                // Any exception thrown during the conversion lands here and sends code 2 with
                // empty imageData.
                NativeToTiny.sendToTiny(buildImageResult("", errorCode))
                logError(
                    "onHandleImage error : $it", tag
                )
            })
    }

    companion object {
        private const val imageIdKey = "imageId"
        private const val imagePathKey = "imagePath"
        private const val imageDataKey = "imageData"

        private const val codeKey = "code"
        private const val defaultCode = 0
        private const val emptyDataCode = 1
        private const val errorCode = 2

        private const val filePrefix = "file://"

        private fun specContext(
            api: RequestImageApi, imageId: String,
            it: SingleEmitter<JSONObject>
        ) {
            api.activityRef.get()
            // The cast expects the lookup to return an APMToolService. A null or any other object
            // throws and ends in the code 2 reply.
            val apmToolService = H5Utils.findServiceByInterface(
                APMToolService::class.java.name) as APMToolService
            // A null decoded path becomes empty.
            var pathAfterDecode = apmToolService.decodeToPath(imageId) ?: ""
            val imageProtocol = filePrefix
            if (pathAfterDecode.startsWith(imageProtocol)) {
                pathAfterDecode =
                    pathAfterDecode.subSequence(imageProtocol.length, pathAfterDecode.length)
                        .toString()
            }
            val base64 = fileToBase64(pathAfterDecode)
            val result = if (base64.isNotEmpty()) {
                api.buildImageResult(base64)
            } else {
                logError("onHandleImage error : base64 data is empty", api.tag)
                api.buildImageResult("", emptyDataCode)
            }
            it.onSuccess(result)
        }
    }
}
