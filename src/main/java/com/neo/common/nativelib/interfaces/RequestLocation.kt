/*
 * Callback contract that hands its implementer one nullable fastjson JSONObject result.
 */
package com.neo.common.nativelib.interfaces

import com.alibaba.fastjson.JSONObject

interface RequestLocation {
    fun onResult(result: JSONObject?)
}
