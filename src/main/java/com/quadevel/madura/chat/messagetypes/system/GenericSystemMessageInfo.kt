/*
 * Gson-mapped fields of a system notification message. Every parameter has a default, so keys
 * missing from the JSON keep these defaults, while an explicit JSON null still sets null.
 */
package com.quadevel.madura.chat.messagetypes.system

import com.google.gson.annotations.SerializedName
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.fallback.FallbackNodePayload

/**
 * Both ids default to "" while the other fields default to null, so callers checking presence must
 * handle both.
 */
data class GenericSystemMessageInfo(
    @SerializedName("consultation_id")
    val consultationId: String? = "",
    @SerializedName("conversation_id")
    val conversationId: String? = "",
    @SerializedName("fallback_handling")
    val fallbackNode: FallbackNodePayload? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("sub_type")
    val subType: String? = null,
    @SerializedName("to")
    val to: List<String>? = null,
    @SerializedName("version")
    val version: String? = null
) :MimeTypePayload
