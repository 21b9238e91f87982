package com.quadevel.madura.chat.messagetypes.fallback

import android.text.TextUtils
import java.util.Locale

fun DisplayText.getDisplayText(): String? {
    val locale = Locale.getDefault()
    // Checks the default locale's country, not its language. The id text is used only when it is
    // non-empty; otherwise default is returned, which may be null.
    return if (locale.country.toLowerCase() == "id" && !TextUtils.isEmpty(this.id)) {
        this.id
    } else {
        this.default
    }
}
