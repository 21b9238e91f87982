/*
 * Saves a file by letting StorageTaskRepo build a storage task from the parameters. The task is
 * run with those same parameters, and its string output is returned as a successful result.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.minimodules.storage.StorageTaskRepo
import java.lang.ref.WeakReference

@NeoMiniApiConfig(value = "saveFile")
internal class SaveFileApi : NeoMiniApi() {

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun onExecute(param: JSONObject?): Result {
        // A null param throws here instead of producing a failure result.
        val inputStorageTaskBean = StorageTaskRepo.create(param!!)
        val string = inputStorageTaskBean.execute(param)
        return Result.success(string)
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {

    }

}
