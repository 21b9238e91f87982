/*
 * Turns picked image URIs into compressed JPEG files in the external cache and reports them to a
 * listener as one JSON result. process starts an RxJava Single that runs processImages on the io
 * scheduler. For up to the clamped count of URIs, it decodes a downsampled bitmap, re-encodes it
 * until it fits under 1 MiB, writes it to a temp file and collects the path, type and size. The
 * result, or an error built by buildErrorResult, reaches listener on the main thread. disposable
 * holds the running job: process cancels any earlier job, and release drops both the job and the
 * listener.
 */
package com.neo.common.nativelib.minimodules.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alipay.android.phone.mobilesdk.storage.utils.FileUtils
import com.neo.common.nativelib.util.logErrorMessage
import com.neo.common.nativelib.util.logInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

internal class PhotoProcessor(
    private var context: Context, private val selectMaxNum: Int
) {

    companion object {
        /**
         * compressImage and saveToTempFile use this format by default, while buildImageInfo always
         * reports "jpeg".
         */
        private val defaultFormat = Bitmap.CompressFormat.JPEG
    }

    interface PhotoProcessorListener {
        fun onResult(json: JSONObject, success: Boolean)
    }

    /**
     * Subscription of the latest process run, kept so that a new run or release can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Called on the main thread; while it is null, results are dropped.
     */
    var listener: PhotoProcessorListener? = null

    /**
     * Returns the largest power of two for which both halved dimensions, divided by it, stay at
     * least the requested size. For example, 4000x3000 against 1024 gives halves of 2000x1500; 1
     * passes, so it becomes 2; 1000 < 1024 stops the loop, so 2 is returned. If neither side
     * exceeds the request, the result is 1.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        val height: Int = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize;
    }

    private fun decodeBitmap(uri: Uri): Bitmap? {
        val options = BitmapFactory.Options()
        // The first pass only fills outWidth and outHeight; it decodes no pixels.
        options.inJustDecodeBounds = true
        val boundsStream = context.contentResolver.openInputStream(uri)
        BitmapFactory.decodeStream(boundsStream, null, options)
        try {
            boundsStream!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024)
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inJustDecodeBounds = false
        // The URI is reopened because the bounds pass has already consumed the first stream.
        val stream = context.contentResolver.openInputStream(uri)
        val bitmap = BitmapFactory.decodeStream(
            stream, null, options
        )
        try {
            stream!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Starts at quality 100 and lowers it by 10 until the encoded bytes are no larger than
     * maxSize, then decodes those bytes into a new Bitmap. Any Throwable returns the original
     * image unchanged.
     */
    private fun compressImage(
        image: Bitmap, maxSize: Int, format: Bitmap.CompressFormat = defaultFormat
    ): Bitmap? {
        return try {
            val baos = ByteArrayOutputStream()
            var quality = 100
            image.compress(format, quality, baos)
            while (baos.toByteArray().size > maxSize) {
                // Clears the buffer so each attempt's bytes replace the previous ones instead of
                // being appended.
                baos.reset()
                quality -= 10
                image.compress(format, quality, baos)
            }
            BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()), null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            logErrorMessage("======> compressImage error : ${e.message}")
            image
        }
    }

    private fun buildImageInfo(imagePath: String): JSONObject {
        val imageInfo = JSONObject()
        imageInfo["path"] = imagePath
        imageInfo["type"] = "jpeg"
        imageInfo["size"] = try {
            // The size is in bytes; File.length gives 0 for a file that does not exist.
            File(imagePath).length()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
        return imageInfo
    }

    private fun buildSuccessResult(imageList: JSONArray): JSONObject {
        val result = JSONObject()
        result["action"] = "openImagePicker"
        result["code"] = 0
        result["data"] = imageList
        result["message"] = "success"
        return result
    }

    /**
     * Has the same shape as the success result, with empty data; process uses code 1 and the
     * error's message.
     */
    fun buildErrorResult(code: Int, message: String): JSONObject {
        val result = JSONObject()
        result["action"] = "openImagePicker"
        result["code"] = code
        result["data"] = ""
        result["message"] = message
        return result
    }

    /**
     * 将可选图片数量限制在1~6范围内，小于1时取1，大于6时取6
     */
    private fun clampMaxNum(selectMaxNum: Int): Int {
        // Examples: 3 stays 3, 10 becomes 6, and 0 or negative values become 1.
        val max = when (selectMaxNum) {
            in 1..6 -> selectMaxNum
            else -> when (selectMaxNum >= 1) {
                true -> 6
                else -> 1
            }
        }
        return max
    }

    private fun processImages(images: List<Uri>, emitter: SingleEmitter<JSONObject>) {
        try {
            val imageList = JSONArray()
            // 将勾选图片数量，限制在1~6范围内
            val max = clampMaxNum(selectMaxNum)
            // Only the first min(images.size, max) URIs are handled; any further picks are
            // ignored.
            val minSize = minOf(images.size, max)
            for (i in 0 until minSize) {
                val imagePath: String?
                val imageUri = images[i]
                // A failure on one image, including a null bitmap hitting !!, is caught here so
                // the remaining images are still processed.
                try {
                    val bitmap = decodeBitmap(imageUri)
                    val compressBitmap = compressImage(bitmap!!, 1 * 1024 * 1024)
                    imagePath = saveToTempFile(compressBitmap!!)
                    if (!TextUtils.isEmpty(imagePath)) {
                        imageList.add(buildImageInfo(imagePath!!))
                    }
                } catch (e: Exception) {
                    e.apply {
                        printStackTrace()
                    }
                }
            }
            logInfo("======> process done : ${imageList.size} , $imageList")
            // One saved image is enough for success; if none was saved, the error message reaches
            // the listener through process's error path.
            if (imageList.size > 0) {
                emitter.onSuccess(buildSuccessResult(imageList))
            } else {
                emitter.onError(RuntimeException("handle photo failed"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(e)
        }
    }

    /**
     * Returns "tempDir" under the external cache dir, creating it if needed; clean first deletes
     * it with its contents. externalCacheDir must be non-null, or !! throws.
     */
    fun getTempDir(clean: Boolean): File? {
        val cacheDir = context.externalCacheDir
        var cacheDirPath = cacheDir!!.absolutePath
        val separator = File.separator
        if (!cacheDirPath.endsWith(separator)) {
            cacheDirPath += separator
        }
        val tempDir = File(cacheDirPath + "tempDir")
        if (clean) {
            FileUtils.deleteQuietly(tempDir)
        }
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        return tempDir
    }

    private fun saveToTempFile(bitmap: Bitmap, format: Bitmap.CompressFormat = defaultFormat): String? {
        return try {
            val uuid = UUID.randomUUID().toString()
            val tempDir = getTempDir(false)
            // The name is the UUID prefix plus a random part from createTempFile and the ".jpeg"
            // suffix, so names do not collide.
            val tempFile = File.createTempFile(uuid, ".jpeg", tempDir)
            if (!tempFile.exists()) {
                tempFile.mkdirs()
            }
            FileOutputStream(tempFile).use { bitmap.compress(format, 100, it) }
            tempFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * After this call, an already finished result is no longer delivered because the listener is
     * null.
     */
    fun release() {
        listener = null
        disposable?.dispose()
        disposable = null
    }

    fun process(images: List<Uri>) {
        // Only the latest call's result reaches the listener; an earlier unfinished job is
        // disposed first.
        disposable?.dispose()
        disposable = Single.create<JSONObject> {
            processImages(images, it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                listener?.onResult(it, true)
            }, {
                listener?.onResult(buildErrorResult(1, it.message!!), false)
            })
    }
}
