/*
 * Returns a new, empty JSONObject or JSONArray on each call.
 */
package com.meltatec.client.android.sdk.wrappers

import org.json.JSONArray
import org.json.JSONObject

class JsonFactory {
    fun createJson(): JSONObject = JSONObject()

    fun createJArray(): JSONArray = JSONArray()
}
