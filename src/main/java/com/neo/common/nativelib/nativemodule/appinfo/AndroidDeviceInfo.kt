/*
 * Collects Android build identifiers into a flat JSONObject of string values, which
 * RNAppInfoModule converts and hands to JavaScript.
 */
package com.neo.common.nativelib.nativemodule.appinfo

import android.os.Build
import org.json.JSONException
import org.json.JSONObject

class AndroidDeviceInfo {

    companion object{

        /**
         * 构建设备信息
         * @throws  JSONException 如果构建的Json对象有误，会抛出异常
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildDeviceInfo() : JSONObject{
            val constants = JSONObject()
            // Each Build field falls back to an empty string so every key is always present with a
            // string value, since JSONObject.put with a null value removes the key instead of
            // storing it.
            constants.put("manufacturer", Build.MANUFACTURER ?: "")
            constants.put("brand", Build.BRAND ?: "")
            constants.put("model", Build.MODEL ?: "")
            constants.put("product", Build.PRODUCT ?: "")
            constants.put("device", Build.DEVICE ?: "")
            constants.put("display", Build.DISPLAY ?: "")
            constants.put("id", Build.ID ?: "")
            // Here "version" is the user-visible release string from Build.VERSION.RELEASE, not
            // the numeric SDK level.
            constants.put("version", Build.VERSION.RELEASE ?: "")
            return constants
        }

    }
}
