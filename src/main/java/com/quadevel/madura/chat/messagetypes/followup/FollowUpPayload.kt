/*
 * Mutable follow-up payload that FollowUpMimeType fills field by field. The nullable fields stay
 * null, and createdAt stays 0, unless the parser sets them.
 */
package com.quadevel.madura.chat.messagetypes.followup

import com.google.gson.annotations.SerializedName
import com.quadevel.madura.chat.messagetypes.MimeTypePayload

class FollowUpPayload : MimeTypePayload {

    @SerializedName("version")
    var version: String = "1.0.0"

    @SerializedName("consultation_id")
    var consultationId: String? = null

    @SerializedName("conversation_id")
    var conversationId: String? = null

    @SerializedName("consultation_created_at")
    var createdAt: Long = 0

    @SerializedName("doctor_id")
    var doctorId: String? = null

    @SerializedName("notes")
    var notes: String? = null

    @SerializedName("period")
    var period: Period? = null

    /**
     * The setters are internal, so code outside this module can only read value and unit after
     * construction.
     */
    class Period(value: Int, unit: String) {
        @SerializedName("value")
        var value: Int = value
            internal set

        @SerializedName("unit")
        var unit: String = unit
            internal set
    }
}
