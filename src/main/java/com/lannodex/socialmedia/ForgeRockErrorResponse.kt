/*
 * Represents an error as an insertion-ordered map of code, status, message, description and
 * detail. The map can be serialized to a JSON string with Gson or converted into a React Native
 * WritableMap. The init block fixes the key order for both outputs. errorJson builds the map
 * through errorMap and serializes it, and it defaults any omitted argument to an empty string.
 */
package com.lannodex.socialmedia

import com.facebook.react.bridge.Arguments.createMap
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson

class ForgeRockErrorResponse(
    code: String?,
    status: String?,
    message: String?,
    description: String?,
    detail: String?,
) : LinkedHashMap<String, Any?>() {
    companion object {
        private const val KEY_CODE = "code"
        private const val KEY_STATUS = "status"
        private const val KEY_MESSAGE = "message"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_DETAIL = "detail"

        /**
         * JvmStatic and JvmOverloads let Java callers use the companion function statically, with
         * overloads that drop trailing arguments.
         */
        @JvmStatic
        @JvmOverloads
        fun errorJson(
            code: String? = "",
            status: String? = "",
            message: String? = "",
            description: String? = "",
            detail: String? = "",
        ): String {
            val response = errorMap(
                code,
                status,
                message,
                description,
                detail
            )
            return Gson().toJson(response)
        }

        @JvmStatic
        private fun errorMap(
            code: String?,
            status: String?,
            message: String?,
            description: String?,
            detail: String?,
        ): ForgeRockErrorResponse {
            return ForgeRockErrorResponse(code, status, message, description, detail)
        }
    }

    init {
        put(KEY_CODE, code)
        put(KEY_STATUS, status)
        put(KEY_MESSAGE, message)
        put(KEY_DESCRIPTION, description)
        put(KEY_DETAIL, detail)
    }

    /**
     * Copies entries recursively. A nested map gets a new child WritableMap attached under its key
     * and filled in turn. String, Int, Double and Boolean values are copied, and every other
     * value, including null, is skipped with no key written. onEntry fires only for the copied
     * leaf values, not for nested maps.
     */
    private fun fillResponseMap(
        map: Map<String, *>,
        responseMap: WritableMap,
        onEntry: ((key: String, value: Any?) -> Unit)?
    ) {
        map.forEach { mapEntry ->
            val value = mapEntry.value;
            if (value is Map<*, *>) {
                val writeMap = createMap()
                responseMap.putMap(mapEntry.key, writeMap)
                fillResponseMap(value as Map<String, *>, writeMap, onEntry)
            } else if (value is String) {
                responseMap.putString(mapEntry.key, value)
                onEntry?.invoke(mapEntry.key, mapEntry.value)
            } else if (value is Int) {
                responseMap.putInt(mapEntry.key, value)
                onEntry?.invoke(mapEntry.key, mapEntry.value)
            } else if (value is Double) {
                responseMap.putDouble(mapEntry.key, value)
                onEntry?.invoke(mapEntry.key, mapEntry.value)
            } else if (value is Boolean) {
                responseMap.putBoolean(mapEntry.key, value)
                onEntry?.invoke(mapEntry.key, mapEntry.value)
            }
        }
    }

    /**
     * Every value in this map is a String or null, so only the non-null fields appear in the
     * result.
     */
    fun toWriteMap(): WritableMap {
        val map = createMap()
        fillResponseMap(this, map, null)
        return map
    }
}
