package com.meltatec.client.android.sdk.wrappers

class TimeZone {
    /**
     * The default time zone's offset from UTC in milliseconds at the given time.
     */
    fun getOffset(time: Long): Int = java.util.TimeZone.getDefault().getOffset(time)
}
