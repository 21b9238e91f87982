/*
 * Builds the JSON payload returned for an openFile action. The class is a HashMap whose init block
 * copies its constructor properties under fixed keys. Each factory builds an instance, copies
 * every entry into a fastjson JSONObject inside a Single map, and blocks for the value.
 */
package com.neo.common.nativelib.minimodules.file

import com.alibaba.fastjson.JSONObject
import io.reactivex.rxjava3.core.Single

class OpenFileResultData private constructor(
    val action: String = "openFile",
    val data : String = "",
    val type : String = "",
    val code : Int = 0,
    val name : String = "",
    val fileSize : Int = 0,
    val message : String = ""
): HashMap<String, Any>() {
    init {
        put("action", action)
        put("data", data)
        put("type", type)
        put("code", code)
        put("name", name)
        // The map key is "size", so callers reading the JSON must not look for "fileSize".
        put("size", fileSize)
        put("message", message)
    }

    companion object {

        /**
         * Zero is also the constructor default for code, so it reads as success unless a caller
         * passes another value.
         */
        private const val SUCCESS_CODE = 0
        const val ERROR_CODE_ACCESS_FILE_ERROR = 1
        const val ERROR_CODE_FILE_NOT_FOUND = 2
        const val ERROR_CODE_FILE_OVER_SIZE = 3
        const val ERROR_CODE_UNKNOWN_ERROR = 1000

        fun createResultOnSuccess(
            data : String,
            type : String,
            size : Int,
            name : String,
        ): JSONObject {
            val result = Single.just(
                OpenFileResultData(
                    action = "openFile",
                    data = data,
                    type = type,
                    code= SUCCESS_CODE,
                    name= name,
                    fileSize = size,
                    message = "success",
                )
            ).map {
                val json = JSONObject()
                it.forEach() { entry ->
                    json[entry.key] = entry.value
                }
                json
            }
            // No scheduler is applied, so the Single runs on the calling thread and blockingGet
            // returns at once.
            return result.blockingGet()
        }

        fun createResultOnFailed(
            code : Int,
            message: String
        ): JSONObject {
            // Failure results keep the defaults: empty data, type and name, and a size of 0.
            val result = Single.just(
                OpenFileResultData(
                    action = "openFile",
                    code= code,
                    message = message,
                )
            ).map {
                val json = JSONObject()
                it.forEach() { entry ->
                    json[entry.key] = entry.value
                }
                json
            }
            return result.blockingGet()
        }
    }

}
