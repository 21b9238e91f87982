/*
 * Computes randomized, growing retry delays bounded by a total time budget. Each nextBackOffMillis
 * call checks the time elapsed since startTimeNanos, jitters the current interval, then grows it
 * by the multiplier up to maxIntervalMillis. Once elapsed time passes maxElapsedTimeMillis, it
 * returns null. reset restores the initial interval and restarts the clock.
 */
package com.twilio.live.player.internal

import java.util.concurrent.TimeUnit
import kotlin.math.min

internal class ExponentialBackOff(
    val initialIntervalMillis: Int = 500,
    val randomizationFactor: Double = 0.5,
    val multiplier: Double = 1.5,
    val maxIntervalMillis: Int = 60000,
    val maxElapsedTimeMillis: Int = 15 * 60 * 1000,
) {
    /**
     * Starts at initialIntervalMillis and is changed only inside the class, by
     * incrementCurrentInterval and reset.
     */
    var currentIntervalMillis: Int = initialIntervalMillis
        private set(value) {
            field = value
        }

    var startTimeNanos: Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())

    private fun incrementCurrentInterval() {
        // With the defaults, 500 becomes 750, then 1125. Once the interval reaches 60000 / 1.5 =
        // 40000, it jumps straight to the 60000 cap instead of overshooting it.
        currentIntervalMillis =
            if (currentIntervalMillis >= maxIntervalMillis / multiplier) {
                maxIntervalMillis
            } else {
                (currentIntervalMillis * multiplier).toInt()
            }
    }

    val elapsedTimeMillis: Long
        get() =
            TimeUnit.NANOSECONDS.toMillis(TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis()) - startTimeNanos)

    fun nextBackOffMillis(): Long? {
        if (elapsedTimeMillis > maxElapsedTimeMillis) {
            return null
        }

        // Jitter uses the interval before it grows: with 500 and a factor of 0.5, the result falls
        // between 250 and 750.
        val randomizedInterval = getRandomValueFromInterval(randomizationFactor, Math.random(), currentIntervalMillis)

        incrementCurrentInterval()

        // Clamps the delay to the time left in the budget, for example 1000 ms when 899000 of the
        // 900000 ms have already elapsed.
        return min(randomizedInterval.toLong(), (maxElapsedTimeMillis - elapsedTimeMillis))
    }

    /**
     * The interval varied by up to randomizationFactor of it either way: random (0 to 1) picks the
     * point between interval * (1 - factor) and interval * (1 + factor).
     */
    private fun getRandomValueFromInterval(randomizationFactor: Double, random: Double, currentIntervalMillis: Int): Int {
        val delta = randomizationFactor * currentIntervalMillis
        val minInterval = currentIntervalMillis - delta
        val maxInterval = currentIntervalMillis + delta
        return (minInterval + random * (maxInterval - minInterval)).toInt()
    }

    fun reset() {
        currentIntervalMillis = initialIntervalMillis
        startTimeNanos = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
    }
}
