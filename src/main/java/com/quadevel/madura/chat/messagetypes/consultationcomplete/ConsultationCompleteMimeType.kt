/*
 * Serializes a consultation-complete payload to JSON, parses it back, and builds an iOS variant
 * whose nested aps block carries localized alert text. Each method catches JSONException, prints
 * it, and returns whatever was built up to that point. A payload that is not a ConsultationPayload
 * throws ClassCastException instead. The companion exposes the type string without an instance and
 * formats completion times.
 */
package com.quadevel.madura.chat.messagetypes.consultationcomplete

import android.content.Context
import com.quadevel.madura.R
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

open class ConsultationCompleteMimeType : MimeTypeProtocol {
    /**
     * Assignments are discarded, and reads always return MIME_TYPE.
     */
    override var mimeType: String
        get() = MIME_TYPE
        set(value) {}

    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        val consultationPayload = customMimeType as ConsultationPayload
        val `object` = JSONObject()
        try {
            `object`.put(KEY_CONSULTATION_ID, consultationPayload.consultationId)
            `object`.put(KEY_COMPLETE_TIME, consultationPayload.completeTimestamp);
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return `object`
    }

    override fun parsePayload(jsonObject: JSONObject): MimeTypePayload {
        val consultationPayload = ConsultationPayload()
        try {
            // A missing consultation_id is caught here, which leaves consultationId null. Only
            // this key is read back, so completeTimestamp keeps 0 and message stays null.
            consultationPayload.consultationId = jsonObject.getString(KEY_CONSULTATION_ID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return consultationPayload
    }

    override fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject {
        val consultationPayload = customMimeType as ConsultationPayload
        val payloadObject = JSONObject()
        try {
            payloadObject.put(KEY_CONSULTATION_ID, consultationPayload.consultationId)
            // The resulting shape is peldavik_ios_pn → aps → {alert → {body: text},
            // content-available: 1}. With a null context, the string lookup is skipped.
            val dataObject = JSONObject().put("body", context?.getString(R.string.ios_notif_consultation_completed))
            val dataObject1 = JSONObject().put("alert", dataObject)
            val dataObject2 = JSONObject().put("aps", dataObject1)
            dataObject1.put("content-available", 1)
            payloadObject.put("peldavik_ios_pn", dataObject2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return payloadObject
    }

    companion object {

        val mimeType: String get() = MIME_TYPE

        fun getCompleteTime(timestamp: Long): String {
            // Gives 24-hour hours and minutes in the default time zone, so a timestamp at 14:05
            // local time formats as "14.05".
            val format = SimpleDateFormat("HH.mm", Locale.US)
            return format.format(timestamp)
        }
    }
}

val MIME_TYPE: String = "application/hd.consulation.complete"
val KEY_COMPLETE_TIME: String = "complete_time"
val KEY_CONSULTATION_ID: String = "consultation_id"
