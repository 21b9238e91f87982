/*
 * Handler for the apiCheck command. It reads the string array under items and compares each entry
 * with the commands known to NeoMiniApiRepo. It reports success only when every requested command
 * is registered; otherwise it returns a failure whose message lists the missing ones.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.neo.common.nativelib.minimodules.plugin.NeoMiniApiRepo
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.util.logDebug
import com.neo.common.nativelib.util.logError
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference

@NeoMiniApiConfig("apiCheck")
class ApiCheckApi : NeoMiniApi() {
    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}

    override fun onExecute(obj: JSONObject?): Result {
        val json = obj?.getJSONArray("items")?.toJSONString()
        val cmds = Gson().fromJson<List<String>>(json, object : TypeToken<List<String>?>() {}.getType())
        val allApi = NeoMiniApiRepo.commands
        logDebug("all api   : $allApi")
        logDebug("check api : $cmds")
        // Requested commands that are not registered
        val result = Observable.fromIterable(cmds)
            .filter {
                !allApi.contains(it)
            }
            .toList().doOnError {
                logError("cmd not found error : ${it.message}")
            }.onErrorReturn {
                ArrayList()
            }.blockingGet()
        logDebug("cmd not found : $result")
        // Example: items ["a","b","c"] with only a registered gives a failure with message "b,c".
        // An empty items array gives a success with message "true".
        return if (result.isEmpty()) {
            Result.successDefaultTrue()
        } else {
            Result.failure(result.joinToString(","))
        }
    }
}
