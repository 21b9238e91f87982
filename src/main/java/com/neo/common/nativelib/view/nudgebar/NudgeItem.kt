/*
 * Pairs a notification's raw JSON with its parsed display fields; toWritableMap converts that JSON
 * for React Native events.
 */
package com.neo.common.nativelib.view.nudgebar

import com.facebook.react.bridge.WritableMap
import com.neo.common.nativelib.util.jsonObjectToWritableMap
import org.json.JSONObject

data class NudgeItem(val notification: JSONObject, val data: NudgeNotificationData) {

    fun toWritableMap(): WritableMap {
        return this.notification.jsonObjectToWritableMap()
    }
}
