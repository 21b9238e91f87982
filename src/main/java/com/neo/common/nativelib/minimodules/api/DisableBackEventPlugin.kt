/*
 * Passes the request params unchanged to DisableBackEventApi.applyConfig and returns its result.
 */
package com.neo.common.nativelib.minimodules.api

import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.impl.DisableBackEventApi

internal class DisableBackEventPlugin {
    fun handle(params: JSONObject?): String {
        return DisableBackEventApi.applyConfig(params)
    }
}
