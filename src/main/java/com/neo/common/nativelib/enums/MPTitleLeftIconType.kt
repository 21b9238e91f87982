/*
 * Maps the mini program title bar's left icon choice, back or close, to its string key, with BACK
 * as the default.
 */
package com.neo.common.nativelib.enums

enum class MPTitleLeftIconType(val iconType: String) {
    BACK("icon_back"),
    CLOSE("icon_close");

    companion object {
        fun getDefault() = BACK

        fun fromIconType(type: String): MPTitleLeftIconType? {
            // Returns null rather than the default for an unknown key, so callers must choose
            // their own fallback.
            return values().firstOrNull { it.iconType == type }
        }
    }
}
