/*
 * Downloads a URL to a local file in the background and reports the outcome asynchronously.
 * execute prepares the target file on the calling thread and returns a fresh event name at once.
 * Later it sends a NativeToTiny message with url, that event name and filePath, where an empty
 * filePath means the download failed.
 */
package com.neo.common.nativelib.minimodules.storage.task

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.download.NeoDownloadParam
import com.neo.common.nativelib.minimodules.download.NeoDownloader
import com.neo.common.nativelib.minimodules.storage.StorageUtils
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.util.logDebug
import com.neo.common.nativelib.util.logWarning
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID

/**
 * 根据url下载文件
 */
class DownloadStorageTask : StorageTask() {

    /**
     * Holds the running download so a later execute on the same instance disposes it first;
     * StorageTaskRepo.create makes a new instance per request.
     */
    private var disposable: Disposable? = null

    override fun execute(obj: JSONObject): String {
        val eventName = UUID.randomUUID().toString()

        //是否永久保存
        val permanent = obj.getBooleanValue("permanent")
        //文件名
        var fileName = obj.getString("fileName")
        if (fileName == null) {
            fileName = ""
        }
        //url
        var url = obj.getString("url")
        if (url == null) {
            url = ""
        }
        if (TextUtils.isEmpty(fileName)) fileName = UUID.randomUUID().toString()
        //保存路径
        val filePath = StorageUtils.getFilePath(fileName, permanent).absolutePath

        val downloader = NeoDownloader.create()
        val flowable = downloader.createFlowable(
            NeoDownloadParam.Builder().setUrl(url)
                .setSaveFile(filePath)
                .build()
        )

        disposable?.dispose()
        disposable = flowable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { logDebug("event : $it") }
            .takeUntil { it.isFinished() }
            .subscribe({
                if (it.isDone()) {
                    val data = JSONObject()
                    data["url"] = url
                    data["eventName"] = eventName
                    data["filePath"] = if (TextUtils.isEmpty(filePath)) "" else filePath
                    NativeToTiny.sendToTiny(data)
                } else if (it.isFinished()) {
                    logWarning("download error")
                    val data = JSONObject()
                    data["url"] = url
                    data["eventName"] = eventName
                    data["filePath"] = ""
                    NativeToTiny.sendToTiny(data)
                }
            }, {
                logWarning("download error : $it")
                val data = JSONObject()
                data["url"] = url
                data["eventName"] = eventName
                data["filePath"] = ""
                NativeToTiny.sendToTiny(data)
            })
        return eventName
    }


}
