package com.meltatec.client.android.sdk.core

import android.os.Build
import android.os.SystemClock
import java.math.BigDecimal
import java.math.RoundingMode

class Utils {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun isVersionGreaterOrEqualTo(sdkVersion: Int): Boolean = Build.VERSION.SDK_INT >= sdkVersion

    /**
     * Cuts the value to the given number of decimals without rounding it.
     */
    fun truncate(value: Double, precision: Int): Double =
        BigDecimal.valueOf(value).setScale(precision, RoundingMode.DOWN).toDouble()

    /**
     * A sensor event's time (nanoseconds since boot) as epoch milliseconds.
     */
    fun upTimeToEpoch(upTimeNanos: Long): Long =
        System.currentTimeMillis() - SystemClock.elapsedRealtime() + upTimeNanos / 1_000_000
}
