/*
 * Converts a call-ended event between a CallPayload and JSON. composePayload writes the full set
 * of call fields, and parsePayload reads them back into a new CallPayload. composeIOSPayload
 * builds a smaller object that holds the two ids plus a nested iOS push block. Each method that
 * writes JSON catches JSONException, prints it and returns whatever keys were set before the
 * failure. Key names and the mime type string are the package-level constants declared in
 * CallStartMimeType.kt.
 */
package com.quadevel.madura.chat.messagetypes.call

import android.content.Context
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import org.json.JSONException
import org.json.JSONObject

class CallEndMimeType : MimeTypeProtocol {

  override fun composeIOSPayload(
    customMimeType: MimeTypePayload,
    context: Context?
  ): JSONObject {
    // The unchecked cast means passing any MimeTypePayload other than CallPayload throws
    // ClassCastException before any JSON is built.
    val customEndMimeType =
      customMimeType as CallPayload
    val payload = JSONObject()
    try {
      payload.put(
        KEY_CONSULTATION_ID,
        customEndMimeType.consultationId
      )
      payload.put(
        KEY_CONVERSATION_ID,
        customEndMimeType.conversationId
      )
      // The alert body comes from a new, empty StringBuilder, so the pushed alert carries no text.
      val body = JSONObject().put("body", StringBuilder().toString())
      val aps = JSONObject().put("alert", body)
      val data = JSONObject().put("aps", aps)
      // This still reaches the output even though aps was already placed inside data, because data
      // holds a reference to the same aps object, not a copy.
      aps.put("content-available", 1)
      // The push data nests as peldavik_ios_pn.aps.alert.body.
      payload.put("peldavik_ios_pn", data)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    return payload
  }

  override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
    val customEndMimeType =
      customMimeType as CallPayload
    val payload = JSONObject()
    try {
      payload.put(KEY_CONSULTATION_ID, customEndMimeType.consultationId)
      payload.put(KEY_CONVERSATION_ID, customEndMimeType.conversationId)
      payload.put(KEY_AV_ROOM_ID, customEndMimeType.avRoomId)
      payload.put(KEY_CALL_TYPE, customEndMimeType.callType)
      payload.put(KEY_CALL_INIT_USER, customEndMimeType.userId)
      payload.put(KEY_CALL_INIT_USER_NAME, customEndMimeType.userName)
      payload.put(KEY_DISCONNECT_REASON, customEndMimeType.disconnectReason)
      payload.put(KEY_CALL_DURATION, customEndMimeType.callDuration)
      payload.put(KEY_FIRST_RESPONSE_DURATION, customEndMimeType.firstResponseDuration)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    return payload
  }

  /**
   * The getter always returns the call-end constant, and the empty setter discards any assigned
   * value.
   */
  override var mimeType: String
        get() = CALL_END_MIME_TYPE
        set(value) {}


  /**
   * Missing keys fall back to optString's empty string and optLong's 0, so a sparse message still
   * yields a populated CallPayload.
   */
  override fun parsePayload(jsonObject: JSONObject): CallPayload {
    val payload = CallPayload()
    try {
      payload.consultationId =
        jsonObject.optString(KEY_CONSULTATION_ID)
      payload.conversationId =
        jsonObject.optString(KEY_CONVERSATION_ID)
      payload.avRoomId =
        jsonObject.optString(KEY_AV_ROOM_ID)
      payload.userId =
        jsonObject.optString(KEY_CALL_INIT_USER)
      payload.callType = jsonObject.optString(KEY_CALL_TYPE)
      payload.disconnectReason =
        jsonObject.optString(KEY_DISCONNECT_REASON)
      payload.callDuration =
        jsonObject.optLong(KEY_CALL_DURATION)
      payload.firstResponseDuration =
        jsonObject.optLong(KEY_FIRST_RESPONSE_DURATION)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    return payload
  }

  /**
   * This gives callers the type string as CallEndMimeType.mimeType, without creating an instance.
   */
  companion object {
    val mimeType: String
      get() = CALL_END_MIME_TYPE
  }
}
