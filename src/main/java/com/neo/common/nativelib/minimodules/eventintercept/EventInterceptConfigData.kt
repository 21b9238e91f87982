/*
 * Gson-mapped intercept setting saying whether back events are disabled, false by default.
 * Equality and hashing depend only on that flag, so instances with equal values match.
 */
package com.neo.common.nativelib.minimodules.eventintercept

import com.google.gson.annotations.SerializedName

class EventInterceptConfigData(@SerializedName("disableBackEvent") val disableBackEvent: Boolean = false) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventInterceptConfigData) return false

        if (disableBackEvent != other.disableBackEvent) return false

        return true
    }

    override fun hashCode(): Int {
        return if (disableBackEvent) 1 else 0
    }

    override fun toString(): String {
        return "EventInterceptConfigData(disableBackEvent=$disableBackEvent)"
    }
}
