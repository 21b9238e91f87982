/*
 * Maps each forced light or dark display mode to its string key, and parses such a key back into a
 * mode.
 */
package com.neo.common.nativelib.enums

enum class ForceDisplayMode(val displayMode: String) {
    LIGHT("forceLightMode"),
    DARK("forceDarkMode");

    companion object {
        fun fromDisplayMode(mode: String): ForceDisplayMode? {
            // Matching is exact and case-sensitive, so any unknown string, including an empty one,
            // gives null.
            return values().firstOrNull { it.displayMode == mode }
        }
    }
}
