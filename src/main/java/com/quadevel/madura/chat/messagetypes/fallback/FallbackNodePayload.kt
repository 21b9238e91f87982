/*
 * Immutable payload for a fallback chat node. Each field maps to the JSON key in its annotation
 * and defaults to empty text, so absent keys leave empty values.
 */
package com.quadevel.madura.chat.messagetypes.fallback

import com.google.gson.annotations.SerializedName
import com.quadevel.madura.chat.messagetypes.MimeTypePayload

data class FallbackNodePayload(
    @SerializedName("action")
    val action: String = "",
    @SerializedName("action_display_text")
    val actionDisplayText: DisplayText = DisplayText("", ""),
    @SerializedName("message")
    val message: DisplayText = DisplayText("", ""),
    @SerializedName("title")
    val title: DisplayText = DisplayText("", "")
) : MimeTypePayload
