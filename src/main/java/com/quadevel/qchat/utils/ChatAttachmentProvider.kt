/*
 * Downloads a chat message's attachment and keeps the message's downloading flag and progress in
 * step with the transfer. The request and its side effects run on the io scheduler, and the result
 * is delivered on the Android main thread. Before the caller sees the file, it is media-scanned
 * and its absolute path is saved in the data store, keyed by room and message id. Both success and
 * failure clear the downloading flag before reaching the callback.
 */
package com.quadevel.qchat.utils

import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.quadevel.madura.core.chat.utils.attachmentName
import com.quadevel.madura.core.chat.utils.attachmentUri
import com.quadevel.madura.core.chat.utils.setDownloading
import com.quadevel.madura.core.chat.utils.setProgressVal
import com.peldavik.sdk.chat.core.PeldavikCore
import com.peldavik.sdk.chat.core.data.remote.PeldavikApi
import com.peldavik.sdk.chat.core.util.PeldavikFileUtil
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import timber.log.Timber
import java.io.File

internal object ChatAttachmentProvider {
    fun downloadFile(
        chatMessage: ChatMessage,
        callback: ChatServiceProtocol.Callback<File>,
    ) {
        // Set before the request starts, so UI bound to the message shows the download at once.
        chatMessage.setDownloading(true)
        PeldavikApi.getInstance().downloadFile(
            chatMessage.attachmentUri.toString(),
            chatMessage.attachmentName,
            object : PeldavikApi.ProgressListener {
                override fun onProgress(progress: Long) {
                    // Progress arrives as a Long and is narrowed with toInt.
                    chatMessage.setProgressVal(progress.toInt())
                }
            },
        ).doOnNext(
            object : Action1<File?> {
                // Runs before observeOn, so the scan and the save happen off the main thread. Any
                // exception thrown here, including a null file, goes to the error handler.
                override fun call(file: File?) {
                    PeldavikFileUtil.scanFile(file)
                    PeldavikCore.getDataStore()
                        .saveLocalPath(
                            chatMessage.roomId,
                            chatMessage.id,
                            file!!.absolutePath,
                        )
                }
            },
        ).subscribeOn(
            Schedulers.io(),
        ).observeOn(
            AndroidSchedulers.mainThread(),
        ).subscribe(
            object : Action1<File?> {
                override fun call(file: File?) {
                    chatMessage.setDownloading(false)
                    callback.call(file!!)
                }
            },
            object : Action1<Throwable?> {
                // Error path: clears the flag, logs the throwable, then forwards it to onError.
                override fun call(throwable: Throwable?) {
                    chatMessage.setDownloading(false)
                    Timber.e(throwable)
                    callback.onError(throwable!!)
                }
            },
        )
    }
}
