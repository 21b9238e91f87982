/*
 * Converts a call-started event between a CallPayload and JSON, in the same three ways as the
 * call-end type: a full field set for chat, a parse into a fresh CallPayload, and an iOS push
 * object. Beyond the end event's fields it writes the caller's token and the secure-call flag, and
 * parsing reads these plus the request time. JSON write errors are printed, and the partly filled
 * object is returned. The file also declares the key names, call type values and mime type strings
 * used by both classes.
 */
package com.quadevel.madura.chat.messagetypes.call

import android.content.Context
import com.quadevel.madura.R
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import org.json.JSONException
import org.json.JSONObject

/**
 * Mime type for the call start event.
 */
class CallStartMimeType : MimeTypeProtocol{
    override fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject {
        // After this cast, the compiler treats customMimeType as CallPayload for the rest of the
        // method; any other payload type throws ClassCastException here.
        customMimeType as CallPayload
        val payload = JSONObject()
        try {
            payload.put(KEY_CONSULTATION_ID, customMimeType.consultationId)
            payload.put(KEY_CONVERSATION_ID, customMimeType.conversationId)
            var body = StringBuilder()
            // With a null context the alert body stays empty; otherwise the localized call-start
            // string is formatted with the caller's name.
            context?.let {
                body.append(String.format(it.getString(R.string.ios_notif_call_start), customMimeType.userName))
            }
            val alert = JSONObject().put("body", body.toString())
            val aps = JSONObject().put("alert", alert)
                .apply {
                    // apply returns aps itself, so the sound entry sits beside alert in the same
                    // aps object that goes into data.
                    put("sound", "call.wav")
                }
            val data = JSONObject().put("aps", aps)
            payload.put("peldavik_ios_pn", data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return payload
    }

    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        customMimeType as CallPayload
        val payload = JSONObject()
        try {
            payload.put(KEY_CONSULTATION_ID, customMimeType.consultationId)
            payload.put(KEY_CONVERSATION_ID, customMimeType.conversationId)
            payload.put(KEY_AV_ROOM_ID, customMimeType.avRoomId)
            payload.put(KEY_CALL_TYPE, customMimeType.callType)
            payload.put("call_init_user", customMimeType.userId)
            payload.put(KEY_CALL_INIT_USER_NAME, customMimeType.userName)
            payload.put("call_init_user_token", customMimeType.userToken)
            payload.put(KEY_IS_SECURE_CALL, customMimeType.isSecureCall)
            payload.put(KEY_DISCONNECT_REASON, customMimeType.disconnectReason)
            payload.put(KEY_CALL_DURATION, customMimeType.callDuration)
            payload.put(KEY_FIRST_RESPONSE_DURATION, customMimeType.firstResponseDuration)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return payload
    }

    override var mimeType: String
        get() = CALL_START_MIME_TYPE
        set(value) {}


    /**
     * Absent keys give defaults: optString yields an empty string, optLong 0 and optBoolean false.
     */
    override fun parsePayload(content: JSONObject): CallPayload {
        val payload = CallPayload()
        try {
            payload.consultationId = content.optString(KEY_CONSULTATION_ID)
            payload.conversationId = content.optString(KEY_CONVERSATION_ID)
            payload.avRoomId = content.optString(KEY_AV_ROOM_ID)
            payload.userId = content.optString(KEY_CALL_INIT_USER)
            payload.callType = content.optString(KEY_CALL_TYPE)
            payload.requestTime = content.optLong(KEY_REQUEST_TIME)
            payload.userToken = content.optString("call_init_user_token")
            payload.isSecureCall = content.optBoolean(KEY_IS_SECURE_CALL)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return payload
    }

    /**
     * A property, as on CallEndMimeType, so callers read mimeType
     * without an instance.
     */
    companion object {
        val mimeType: String get() = CALL_START_MIME_TYPE
    }
}

/**
 * Both classes use these names, so the compose and parse sides must share one key for a field to
 * round-trip.
 */
val KEY_CONSULTATION_ID = "consultation_id"

val KEY_CONVERSATION_ID = "conversation_id"

val KEY_CALL_INIT_USER = "call_init_user"

val KEY_AV_ROOM_ID = "av_room_id"

val KEY_CALL_TYPE = "call_type"

val KEY_REQUEST_TIME = "request_time"

val KEY_CALL_INIT_USER_NAME = "call_init_user_name"

/**
 * These are the voice and video values for the call_type field.
 */
val CALL_TYPE_VOICE = "voice"
val CALL_TYPE_VIDEO = "video"

val KEY_CALL_DURATION = "call_duration"
val KEY_DISCONNECT_REASON = "disconnect_reason"
val KEY_FIRST_RESPONSE_DURATION = "first_response_duration"
val KEY_IS_SECURE_CALL = "is_secure_call"

/**
 * The mimeType properties of the two classes, instance and companion, return these strings.
 */
val CALL_START_MIME_TYPE = "application/hd.consultation.call_start"
val CALL_END_MIME_TYPE = "application/hd.consultation.call_end"
