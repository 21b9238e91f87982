/*
 * Handler for the callBack command. It forwards an event to React Native through RnEventEmitter,
 * using func as the event name and param as the payload. When param parses as a JSON object it is
 * converted recursively into a WritableMap, nested objects and arrays included; otherwise the raw
 * string is sent. A missing obj or an empty func ends early with a success Result and nothing
 * emitted.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.RnEventEmitter
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException

@NeoMiniApiConfig("callBack")
class CallBackApi : NeoMiniApi() {

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}

    @Throws(JSONException::class)
    override fun onExecute(obj: JSONObject?): Result {
        if (obj == null) return Result.success("")
        val func = obj.getString("func") ?: ""
        if (TextUtils.isEmpty(func)) return Result.success("")
        // getString yields text for any value type, and org.json parses that text again. Text that
        // is not a JSON object, including a JSON array, fails the parse and goes out as the raw
        // string. A missing param becomes an empty string and is emitted unchanged.
        val paramStr = obj.getString("param") ?: ""
        val jsonObject: org.json.JSONObject? = try {
            org.json.JSONObject(paramStr)
        } catch (ignore: JSONException) {
            null
        }
        RnEventEmitter.emitEvent(func, if (jsonObject != null) toWritableMap(jsonObject) else paramStr)
        return Result.success("")
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        private fun toWritableMap(jsonObject: org.json.JSONObject): WritableMap {
            val map = Arguments.createMap()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                val value = jsonObject.get(key)
                // Float and Double are tested before Number so fractional values keep their
                // fraction. Any other Number goes through getInt when it is an Int, else through
                // getDouble, so a Long such as 3000000000 keeps its value.
                if (value is Float || value is Double) {
                    map.putDouble(key, jsonObject.getDouble(key))
                } else if (value is Number) {
                    if (value is Int) map.putInt(key, jsonObject.getInt(key)) else map.putDouble(key, jsonObject.getDouble(key))
                } else if (value is String) {
                    map.putString(key, jsonObject.getString(key))
                } else if (value is Boolean) {
                    map.putBoolean(key, jsonObject.getBoolean(key))
                } else if (value is org.json.JSONObject) {
                    map.putMap(key, toWritableMap(jsonObject.getJSONObject(key)))
                } else if (value is JSONArray) {
                    map.putArray(key, toWritableArray(jsonObject.getJSONArray(key)))
                } else if (value === org.json.JSONObject.NULL) {
                    map.putNull(key)
                }
            }
            return map
        }

        @JvmStatic
        @Throws(JSONException::class)
        private fun toWritableArray(jsonArray: JSONArray): WritableArray {
            val array = Arguments.createArray()
            var i = 0
            val size = jsonArray.length()
            while (i < size) {
                val value = jsonArray[i]
                if (value is Float || value is Double) {
                    array.pushDouble(jsonArray.getDouble(i))
                } else if (value is Number) {
                    if (value is Int) array.pushInt(jsonArray.getInt(i)) else array.pushDouble(jsonArray.getDouble(i))
                } else if (value is String) {
                    array.pushString(jsonArray.getString(i))
                } else if (value is Boolean) {
                    array.pushBoolean(jsonArray.getBoolean(i))
                } else if (value is org.json.JSONObject) {
                    array.pushMap(toWritableMap(jsonArray.getJSONObject(i)))
                } else if (value is JSONArray) {
                    array.pushArray(toWritableArray(jsonArray.getJSONArray(i)))
                } else if (value === org.json.JSONObject.NULL) {
                    array.pushNull()
                }
                i++
            }
            return array
        }
    }
}
