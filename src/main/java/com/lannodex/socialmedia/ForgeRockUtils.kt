/*
 * Converts org.json values into React Native bridge maps and arrays so they can be passed to
 * JavaScript. toWritableMap walks an object's keys and toWritableArray walks an array's indices,
 * and each calls the other for nested values.
 */
package com.lannodex.socialmedia

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.json.JSONArray
import org.json.JSONObject

object ForgeRockUtils {
    /**
     * Nested objects and arrays become nested maps and arrays; JSONObject.NULL becomes null.
     */
    fun toWritableMap(json: JSONObject): WritableMap {
        val map = Arguments.createMap()
        // Branch order matters: Boolean and Int come before Number, so 1 stays an int while 2.5,
        // or a Long such as 3000000000, becomes a double. Strings and any other values go through
        // toString.
        json.keys().forEach { key ->
            when (val value = json.get(key)) {
                is JSONObject -> map.putMap(key, toWritableMap(value))
                is JSONArray -> map.putArray(key, toWritableArray(value))
                is Boolean -> map.putBoolean(key, value)
                is Int -> map.putInt(key, value)
                is Number -> map.putDouble(key, value.toDouble())
                // Matched by equality with the NULL sentinel, which is an object and not a Kotlin
                // null.
                JSONObject.NULL -> map.putNull(key)
                else -> map.putString(key, value.toString())
            }
        }
        return map
    }

    private fun toWritableArray(json: JSONArray): WritableArray {
        val array = Arguments.createArray()
        // Indices run from 0 to length()-1 in order, so element order is kept, and an empty array
        // yields an empty WritableArray.
        for (i in 0 until json.length()) {
            when (val value = json.get(i)) {
                is JSONObject -> array.pushMap(toWritableMap(value))
                is JSONArray -> array.pushArray(toWritableArray(value))
                is Boolean -> array.pushBoolean(value)
                is Int -> array.pushInt(value)
                is Number -> array.pushDouble(value.toDouble())
                JSONObject.NULL -> array.pushNull()
                else -> array.pushString(value.toString())
            }
        }
        return array
    }
}
