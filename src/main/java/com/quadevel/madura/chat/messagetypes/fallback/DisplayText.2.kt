package com.quadevel.madura.chat.messagetypes.fallback

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves either field null when its key is missing from the JSON.
 */
data class DisplayText(
        @SerializedName("default") val default: String?,
        @SerializedName("id") val id: String?
)
