/*
 * Triggers a device-info report through GetDeviceInfoApi and always answers "true", whatever that
 * report does.
 */
package com.neo.common.nativelib.minimodules.api

import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.impl.GetDeviceInfoApi
import org.json.JSONException

class GetDeviceInfoPlugin {

    @Throws(JSONException::class)
    fun handle(data: JSONObject?): String {
        GetDeviceInfoApi.reportDeviceInfo()

        return "true"
    }

}
