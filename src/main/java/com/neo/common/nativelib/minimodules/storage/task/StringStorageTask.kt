/*
 * Writes request content to a file on an IO thread and reports the resulting path on the main
 * thread through NativeToTiny. execute returns a new event name at once. The later message carries
 * that name and filePath, which is empty when saving failed.
 */
package com.neo.common.nativelib.minimodules.storage.task

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.storage.StorageUtils
import com.neo.common.nativelib.nativemodule.NativeToTiny
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID

/**
 * 文件存储
 */
class StringStorageTask : StorageTask() {

    /**
     * Lets a repeated execute on the same instance dispose the pending write before starting
     * another.
     */
    private var disposable: Disposable? = null

    override fun execute(obj: JSONObject): String {
        val eventName = UUID.randomUUID().toString()

        // All file work runs inside the Single, so an exception from saveFile, such as the
        // IllegalArgumentException for a name outside the target folder, reaches the error
        // callback instead of escaping execute.
        val single = Single.create<JSONObject> { emitter ->
            //是否是base64数据
            val base64Encoded = obj.getBooleanValue("base64Encoded")
            //是否永久保存
            val permanent = obj.getBooleanValue("permanent")
            //文件名
            var fileName = obj.getString("fileName")
            if (fileName == null) {
                fileName = ""
            }
            //文件数据
            var content = obj.getString("content")
            if (content == null) {
                content = ""
            }

            if (TextUtils.isEmpty(fileName)) fileName = UUID.randomUUID().toString()
            //保存文件并生成路径
            val filePath = StorageUtils.saveFile(permanent, fileName, base64Encoded, content)

            val map = JSONObject()
            map["eventName"] = eventName
            // saveFile returns an empty string when writing fails, which passes through as an
            // empty filePath.
            map["filePath"] = if (TextUtils.isEmpty(filePath)) "" else filePath
            emitter.onSuccess(map)
        }

        disposable?.dispose()
        disposable = single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    NativeToTiny.sendToTiny(it)
                },
                {
                    it.printStackTrace()
                    val errorMap = JSONObject()
                    errorMap["eventName"] = eventName
                    errorMap["filePath"] = ""
                    NativeToTiny.sendToTiny(errorMap)
                }
            )

        return eventName
    }

}
