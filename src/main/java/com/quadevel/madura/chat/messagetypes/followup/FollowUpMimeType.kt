/*
 * Turns a follow-up consultation JSON object into a FollowUpPayload. The compose methods return
 * empty objects, so only parsing carries data. The mime type is fixed and readable from an
 * instance or from the companion.
 */
package com.quadevel.madura.chat.messagetypes.followup

import android.content.Context
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

val MIME_TYPE = "application/hd.consultation.follow_up"

open class FollowUpMimeType : MimeTypeProtocol {

    override fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject {
        return JSONObject()
    }

    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        return JSONObject()
    }

    companion object INSTANCE {

        val mimeType: String
            get() = MIME_TYPE
    }

    /**
     * Reads always return the constant, and writes are ignored.
     */
    override var mimeType: String
        get() = MIME_TYPE
        set(value) {}


    override fun parsePayload(jsonObject: JSONObject): MimeTypePayload {
        val followUpPayload = FollowUpPayload()
        try {
            // A missing version yields an empty string, which replaces the payload's default.
            followUpPayload.version = jsonObject.optString("version")
            followUpPayload.consultationId = jsonObject.getString("consultation_id")
            followUpPayload.conversationId = jsonObject.getString("conversation_id")
            // The period text is parsed again as its own JSON object. For example,
            // {"value":2,"unit":"week"} gives Period(2, "week"), while missing keys give 0 and "".
            val jsonString = jsonObject.getString("period")
            val jsonPeriod = JSONObject(jsonString)
            val periodValue = jsonPeriod.optInt("value")
            val periodUnit = jsonPeriod.optString("unit")
            followUpPayload.period = FollowUpPayload.Period(periodValue, periodUnit)
            followUpPayload.doctorId = jsonObject.optString("doctor_id")
            followUpPayload.notes = jsonObject.optString("notes") //notes is a optional value.
            followUpPayload.createdAt = jsonObject.getLong("consultation_created_at")
        } catch (e: JSONException) {
            Timber.e("Json parsing Error for FollowUp:->${e.message}")
            e.printStackTrace()
        }
        return followUpPayload
    }
}
