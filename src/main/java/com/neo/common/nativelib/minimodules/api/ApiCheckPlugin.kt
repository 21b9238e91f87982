/*
 * Checks which command names in a request are not registered in NeoMiniApiRepo. handle turns the
 * "items" JSON array into a list of strings with Gson, filters it against the registered commands
 * through a blocking Observable, and returns either "true" or the unknown names.
 */
package com.neo.common.nativelib.minimodules.api

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.neo.common.nativelib.minimodules.plugin.NeoMiniApiRepo
import com.neo.common.nativelib.util.logDebug
import com.neo.common.nativelib.util.logWarning
import io.reactivex.rxjava3.core.Observable

internal class ApiCheckPlugin {

    private val defaultResult = "true"

    /**
     * Example: items ["a","b","c"] with only "b" registered returns "a,c", and duplicates are
     * kept. An empty items array returns "true". An error while filtering is logged and becomes an
     * empty list, so that case also reports "true".
     */
    fun handle(params: JSONObject): String {
        val itemsJsonArray = params.getJSONArray("items")
        val list = Gson().fromJson<List<String>>(
            itemsJsonArray.toJSONString(),
            object : TypeToken<List<String>>() {}.type
        )

        val cmds = NeoMiniApiRepo.commands
        "all api   : $cmds".logDebug()
        "check api : $list".logDebug()

        // Commands from the request that are not registered
        val noCmds = Observable.fromIterable(list)
            .filter { !cmds.contains(it) }
            .toList()
            .doOnError { "cmd not found error : ${it.message}".logWarning() }
            .onErrorReturn { emptyList() }
            .blockingGet()

        "cmd not found : $noCmds".logDebug()

        // "true" when all commands are known, otherwise the missing ones joined by ","
        return if (noCmds.isEmpty()) defaultResult else noCmds.joinToString(",")
    }
}
