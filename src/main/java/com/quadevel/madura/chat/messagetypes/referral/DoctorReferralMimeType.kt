/*
 * Turns a referral message's JSON into a DoctorReferralPayload: top-level ids and notes, an
 * optional doctor_info object with nested experience and place list, and an optional speciality
 * array. Parsing stops at the first JSONException, which is logged, and the partly filled payload
 * is still returned. Callers can therefore get defaults in any field read after the failing one.
 * The companion exposes the MIME type for matching without an instance, and the instance property
 * forwards to it.
 */
package com.quadevel.madura.chat.messagetypes.referral

import android.content.Context
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.MimeTypeProtocol
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

internal val MIME_TYPE = "application/hd.consultation.referral"
internal const val KEY_CONSULTATION_ID = "consultation_id"
internal const val KEY_CONVERSATION_ID = "conversation_id"
internal const val KEY_DOCTOR_INFO = "doctor_info"
internal const val KEY_DOCTOR_ID = "doctor_id"
internal const val KEY_SPECIALTY_ID = "id"
internal const val KEY_SPECIALTY_SLUG = "slug"
open class DoctorReferralMimeType : MimeTypeProtocol {


    override var mimeType: String
        get() = DoctorReferralMimeType.mimeType
        set(value) {}

    companion object INSTANCE {
        val mimeType: String
            get() = MIME_TYPE

    }

    override fun parsePayload(jsonObject: JSONObject): MimeTypePayload {

         // Fields parsed before an error stay set on the returned payload
         val payload = DoctorReferralPayload()

         try {

             // optString gives "" when version is missing, so it never aborts. getString on the
             // next two lines throws when an id is absent. For example, a missing conversation_id
             // leaves version and consultationId set, and notes, doctorInfo and speciality at
             // their defaults.
             payload.version = jsonObject.optString("version")
             payload.consultationId = jsonObject.getString(KEY_CONSULTATION_ID)
             payload.conversationId = jsonObject.getString(KEY_CONVERSATION_ID)

             if (jsonObject.has("notes")) {
                 payload.notes = jsonObject.getString("notes")
             }

             // optJSONObject returns null when the key is absent or not an object, and
             // payload.doctorInfo is then left unset.
             val doctorInfoJson = jsonObject.optJSONObject(KEY_DOCTOR_INFO)

             if (doctorInfoJson != null) {
                 val doctorInfo = DoctorReferralPayload.DoctorInfo()

                 // The opt readers fall back to "" or false, so missing doctor fields never throw.
                 doctorInfo.doctorId = doctorInfoJson.optString(KEY_DOCTOR_ID)
                 doctorInfo.slug = doctorInfoJson.optString("slug")
                 doctorInfo.name = doctorInfoJson.optString("name")
                 doctorInfo.thumbnail = doctorInfoJson.optString("thumbnail")
                 doctorInfo.isBintan = doctorInfoJson.optBoolean("is_bintan")

                 if (doctorInfoJson.has("experience")) {
                     // The value is read as text and re-parsed, so both a nested object and a
                     // JSON-encoded string work. A missing year or month throws here before the
                     // assignment at the end of this block, so the whole doctorInfo is dropped.
                     val experienceJson = JSONObject(doctorInfoJson.optString("experience"))
                     val experience = DoctorReferralPayload.Experience()
                     experience.year = experienceJson.getInt("year")
                     experience.month = experienceJson.getInt("month")
                     doctorInfo.experience = experience
                 }

                 if (doctorInfoJson.has("place_of_practice")) {
                     // The same text-then-parse approach is used for the place list, and list
                     // order is kept as given.
                     val placeOfPracticeJson = JSONArray(doctorInfoJson.optString("place_of_practice"))
                     val placeList = ArrayList<String>()
                     val listJsonLength = placeOfPracticeJson.length()
                     for (i in 0 until listJsonLength) {
                         placeList.add(placeOfPracticeJson.getString(i))
                     }
                     doctorInfo.placeOfPractice = placeList
                 }

                 payload.doctorInfo = doctorInfo
             }

             if (jsonObject.has("speciality")) {
                 val specialityArray = jsonObject.getJSONArray("speciality")
                 val list = ArrayList<DoctorReferralPayload.Speciality>()
                 // Create Speciality objects
                 val listLength = specialityArray.length()
                 for (i in 0 until listLength) {

                     // A non-object element throws. Because the list is only assigned after the
                     // loop, any earlier specialities are discarded too.
                     val specialityObject = specialityArray.getJSONObject(i)
                     // The display name of a speciality comes from its "default" key.
                     val nameSpeciality = specialityObject.optString("default")

                     val id = specialityObject.optString(KEY_SPECIALTY_ID)
                     val slug = specialityObject.optString(KEY_SPECIALTY_SLUG);

                     val specialty = DoctorReferralPayload.Speciality(nameSpeciality, id, slug);
                     list.add(specialty)
                 }

                 payload.speciality = list;
             }
         } catch (e: JSONException) {
             // Only JSONException is caught, so other runtime errors still reach the caller.
             Timber.e("Json parsing Error for Referral:->" + e.message)
             e.printStackTrace()
         }

        return payload
    }

    override fun composePayload(customMimeType: MimeTypePayload): JSONObject {
        return JSONObject()
    }

    override fun composeIOSPayload(customMimeType: MimeTypePayload, context: Context?): JSONObject {
        return JSONObject()
    }

}
