/*
 * Answers the requestImage command. handleRequest reads an image id from the incoming JSON, and
 * handleImage then resolves it to a local file on a computation thread, Base64-encodes it and
 * pushes a result object through NativeToTiny. The synchronous return only says whether the
 * request was parsed and the work started. The image itself arrives later as a message carrying
 * action, imageData and code. Only one lookup is in flight at a time, because each new request
 * disposes the previous subscription.
 */
package com.neo.common.nativelib.minimodules.api

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService
import com.alipay.mobile.nebula.util.H5Utils
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.util.fileToBase64
import com.neo.common.nativelib.util.logFailure
import com.neo.common.nativelib.util.logInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference

class ImagePlugin(activity: Activity) {

    companion object {
        /**
         * Result codes: 0 means the encoded image is attached, 1 means encoding produced no data,
         * 2 means the pipeline threw.
         */
        private const val DEFAULT_CODE = 0
        private const val ACTION_NAME = "requestImage"
        private const val IMAGE_ID_KEY = "imageId"
        private const val IMAGE_PATH_KEY = "imagePath"
        private const val IMAGE_DATA_KEY = "imageData"
        private const val CODE_KEY = "code"
        private const val EMPTY_DATA_CODE = 1
        private const val ERROR_CODE = 2
        private const val FILE_URI_PREFIX = "file://"

        @JvmStatic
        fun matchesCommand(command: String): Boolean {
            // Case-insensitive, so "RequestImage" also matches.
            return ACTION_NAME.equals(command, ignoreCase = true)
        }

        fun getActionName(): String {
            return ACTION_NAME
        }

        fun getErrorCode(): Int {
            return ERROR_CODE
        }
    }

    var activity: Activity = activity
        private set

    private val tag = ImagePlugin::class.java.simpleName
    private val activityRef by lazy { WeakReference(activity) }

    private var disposable: Disposable? = null

    fun handleRequest(obj: JSONObject?): String {
        return try {
            // A null obj throws at the !! and is answered with "false"; missing keys become empty
            // strings.
            val imageId = obj!!.getString(IMAGE_ID_KEY) ?: ""
            logInfo("imageId : $imageId", tag)
            val imagePath = obj.getString(IMAGE_PATH_KEY) ?: ""
            logInfo("imagePath : $imagePath", tag)
            handleImage(imageId, imagePath)
            "true"
        } catch (e: Exception) {
            logFailure("handle error : $e", tag)
            "false"
        }
    }

    private fun handleImage(imageId: String, imagePath: String) {
        // Cancels any earlier request so its callbacks no longer fire.
        disposable?.dispose()
        disposable = Single.create<JSONObject> { emitter ->
            activityRef.get()

            // If the service lookup returns null, the cast throws inside Single.create, so the
            // error callback sends code 2.
            val apmToolService =
                H5Utils.findServiceByInterface(APMToolService::class.java.name) as APMToolService
            val localPath = apmToolService.decodeToPath(imageId) ?: ""
            // Strip the file:// scheme before encoding the file
            val base64Str = (if (localPath.startsWith(FILE_URI_PREFIX)) {
                localPath.substring(FILE_URI_PREFIX.length)
            } else {
                localPath
            }).fileToBase64()
            // An empty encoding is reported as code 1, not routed to the error path.
            val data = if (base64Str.isNotEmpty()) {
                buildResult(base64Str, DEFAULT_CODE)
            } else {
                logFailure("onHandleImage error : base64 data is empty", tag)
                buildResult("", EMPTY_DATA_CODE)
            }
            emitter.onSuccess(data)
        }.subscribeOn(Schedulers.computation())
            .subscribe({ json ->
                NativeToTiny.sendToTiny(json)
            }, { e ->
                NativeToTiny.sendToTiny(buildResult("", getErrorCode()))
                logFailure("onHandleImage error : $e", tag)
            })
    }

    @JvmOverloads
    private fun buildResult(imageData: String = "", code: Int = DEFAULT_CODE): JSONObject {
        return JSONObject().apply {
            put("action", ACTION_NAME)
            put(IMAGE_DATA_KEY, imageData)
            put(CODE_KEY, code)
        }
    }

}
