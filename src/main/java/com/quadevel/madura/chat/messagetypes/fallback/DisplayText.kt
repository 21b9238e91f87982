/*
 * Picks which of two optional strings to show from the device's default locale, with both strings
 * read from JSON by Gson.
 */
package com.quadevel.madura.chat.messagetypes.fallback

import android.text.TextUtils
import java.util.Locale
import com.google.gson.annotations.SerializedName

fun DisplayText.getDisplayText(): String? {
    val locale = Locale.getDefault()
    // The id text is used only when the locale's country is "id" and that text is non-null and
    // non-empty; otherwise default is returned, which may itself be null.
    return if (locale.country.toLowerCase() == "id" && !TextUtils.isEmpty(this.id)) {
        this.id
    } else {
        this.default
    }
}

data class DisplayText(
        @SerializedName("default") val default: String?,
        @SerializedName("id") val id: String?
)
