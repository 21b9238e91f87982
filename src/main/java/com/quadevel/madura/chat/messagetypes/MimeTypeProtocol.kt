/*
 * Contract for converting a message type's payload to JSON, back from JSON, and to an iOS-specific
 * JSON.
 */
package com.quadevel.madura.chat.messagetypes

import android.content.Context
import org.json.JSONObject

interface MimeTypeProtocol {

    var mimeType: String

    fun composePayload(customMimeType: MimeTypePayload): JSONObject

    fun parsePayload(jsonObject: JSONObject): MimeTypePayload

    fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject
}
