/*
 * Callback contract delivering a picker's JSON result and its success flag.
 */
package com.neo.common.nativelib.minimodules.photo

import com.alibaba.fastjson.JSONObject

interface HandlePhotoPickerListener {
    fun onResult(json : JSONObject, success : Boolean)
}
