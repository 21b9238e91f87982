/*
 * Maps a free-form app string to a fixed app identity and picks that app's mini-program loading
 * drawables.
 */
package com.neo.common.nativelib.manager

import com.neo.common.nativelib.R

enum class AppData(val app: String) {
    DEEN("deen"),
    PULSE("pulse"),
    WEALTH("wealth"),
    NONE("none");

    companion object {
        @JvmStatic
        fun getApp(app: String?): AppData {
            return parseApp(app)
        }

        @JvmStatic
        fun parseApp(appStr: String?): AppData {
            // Null input falls straight through to NONE; otherwise the trimmed string is compared
            // case-insensitively against each entry in declaration order, so " Pulse " yields
            // PULSE and "other" yields NONE.
            appStr?.let { str ->
                entries.forEach { app ->
                    if (app.isCurrentApp(str.trim())) {
                        return app
                    }
                }
            }
            return NONE
        }
    }

    fun isCurrentApp(app: String?): Boolean {
        return this.app.equals(app, true)
    }

    /**
     * Only DEEN has its own loading drawables; every other entry, NONE included, gets the default
     * ones.
     */
    val tinyStartupLoadingLightGif
        get() = if (this == DEEN) R.drawable.deen_mp_loading_light else R.drawable.default_mp_loading_light

    val tinyStartupLoadingDarkGif
        get() = if (this == DEEN) R.drawable.deen_mp_loading_dark else R.drawable.default_mp_loading_dark
}
