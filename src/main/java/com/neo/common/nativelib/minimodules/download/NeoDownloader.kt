/*
 * Downloads one URL to a local file and reports its stages as a lazy Flowable of NeoDownloadEvent.
 * Each subscription runs runDownload, which emits START, then PROGRESS events whenever the whole
 * percentage changes, then one DONE or ERROR before completing. Failures go out as ERROR events
 * rather than through onError.
 */
package com.neo.common.nativelib.minimodules.download

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.neo.common.nativelib.util.logDebug
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.Request

class NeoDownloader private constructor() {
    companion object {
        @JvmStatic
        fun create() = NeoDownloader()

        private fun runDownload(param: NeoDownloadParam, emitter: FlowableEmitter<NeoDownloadEvent>) {
            emitter.onNext(NeoDownloadEvent.start(param))
            try {
                val request = Request.Builder().url(param.url).build()
                // Blocking call on a new OkHttpClient, routed through Firebase Performance so the
                // request is traced; it runs on whatever thread subscribes.
                val response = FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
                val responseBody = response.body
                // Non-2xx or missing body: the response is closed to release the connection, then
                // ERROR and completion end the stream.
                if (!response.isSuccessful || responseBody == null) {
                    response.close()
                    emitter.onNext(NeoDownloadEvent.error(param, RuntimeException("download error, can not get download data.")))
                    emitter.onComplete()
                    return
                }
                FileOutputStream(File(param.saveFile)).use { outputStream ->
                    BufferedInputStream(responseBody.byteStream()).use { inputStream ->
                        val data = ByteArray(1024)
                        var total: Int = 0
                        var count: Int
                        val fileLength = responseBody.contentLength()
                        var curPro = 0
                        while (inputStream.read(data).also { count = it } != -1) {
                            total += count
                            // With contentLength 2048, reading 1024 bytes gives total 1024 and
                            // progress 50; an unknown length of -1 yields a meaningless value,
                            // which the fileLength check below discards.
                            val progress = (total.toFloat() / fileLength.toFloat() * 100).toInt()
                            outputStream.write(data, 0, count)
                            // Emitting only on a changed whole percentage caps PROGRESS events
                            // near 100.
                            if (fileLength > 0 && curPro != progress) {
                                curPro = progress
                                emitter.onNext(NeoDownloadEvent.progress(param, progress))
                            }
                        }
                    }
                }
                emitter.onNext(NeoDownloadEvent.done(param))
            } catch (e: Exception) {
                // Any network or file exception becomes an ERROR event carrying it, and completion
                // follows below.
                emitter.onNext(NeoDownloadEvent.error(param, e))
            }

            // 完成
            emitter.onComplete()
        }
    }

    fun createFlowable(param : NeoDownloadParam): Flowable<NeoDownloadEvent> {
        logDebug("createDownloadFlowable : $param")
        // Nothing runs until subscription; LATEST keeps the newest event for a slow consumer, so
        // the terminal DONE or ERROR is kept while older PROGRESS events may be dropped.
        return Flowable.create(
            { emitter -> runDownload(param, emitter) },
            BackpressureStrategy.LATEST
        )
    }
}
