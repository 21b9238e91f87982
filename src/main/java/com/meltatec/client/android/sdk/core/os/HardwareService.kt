/*
 * Reads two device figures on demand. Total memory comes from a MemoryInfo that is filled fresh on
 * each read of RAM, and the core count is whatever the runtime reports at that moment.
 */
package com.meltatec.client.android.sdk.core.os

import android.app.ActivityManager
import android.content.Context

class HardwareService(private val context: Context) {
    /**
     * The device's total memory in bytes.
     */
    val RAM: Long
        get() {
            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
            return memoryInfo.totalMem
        }

    fun numberOfCores(): Int = Runtime.getRuntime().availableProcessors()
}
