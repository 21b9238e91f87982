/*
 * Parses a doctor-notes message from JSON into a DoctorNotesPayload, while both compose methods
 * return an empty object regardless of input. The type string can be read from an instance or,
 * through the companion, without one. The instance setter discards assignments.
 */
package com.quadevel.madura.chat.messagetypes.doctornotes

import android.content.Context
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import org.json.JSONException
import org.json.JSONObject

open class DoctorNotesMimeType : MimeTypeProtocol {
    override var mimeType: String
        get() = MIME_TYPE
        set(value) {}

    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        /** Not used here **/
        return JSONObject()
    }

    override fun parsePayload(jsonObject: JSONObject): MimeTypePayload {
        val doctorsNotesPayload = DoctorNotesPayload()
        try {
            // getString throws when notes is missing, which also skips the next line, so both
            // fields stay null. The exception is only printed, and the partly filled payload is
            // still returned.
            doctorsNotesPayload.doctorNotes = jsonObject.getString(KEY_DOCTOR_NOTES)
            doctorsNotesPayload.consultationId = jsonObject.getString(KEY_CONSULTATION_ID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return doctorsNotesPayload
    }

    override fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject {
        /** Not used here **/
        return JSONObject()
    }

    companion object {

        val mimeType: String get() = MIME_TYPE
    }

}

val MIME_TYPE: String = "application/hd.consultation.dn"
val KEY_DOCTOR_NOTES: String = "notes"
val KEY_CONSULTATION_ID: String = "consultation_id"
