/*
 * Reports a playback quality summary read from the player to telemetry every reportingIntervalMs
 * on the given handler. start posts the first report one interval later, and each run reposts
 * itself while reporting is true. stop removes pending posts and clears the flag.
 */
package com.twilio.live.player.internal

import android.os.Handler
import com.twilio.live.player.Player
import com.twilio.live.player.telemetry.Telemetry
import com.twilio.live.player.telemetry.TelemetryData

internal class QualitySummaryReporter(
    private val player: Player,
    private val telemetry: Telemetry,
    private val reportingIntervalMs: Long,
    private val handler: Handler,
    private val logger: Logger,
    private val threadChecker: ThreadChecker = ThreadChecker(),
) {
    @Volatile
    private var reporting = false

    private val reporter = object : Runnable {
        override fun run() {
            // When reporting is false, the run neither reports nor reposts, which ends the chain
            // even if removeCallbacks did not catch it.
            if (reporting) {
                telemetry.report(TelemetryData.PlaybackQuality.Summary(stats = player.stats,
                    currentPosition = player.position,
                    streamerSid = player.streamerSid,
                    volume = player.volume,
                    liveLatency = player.liveLatency))
                handler.postDelayed(this, reportingIntervalMs)
            }
        }
    }

    fun start() {
        threadChecker.checkSafelyIsOnValidThread("start quality summary reporter")
        if (!reporting) {
            logger.d(message = "starting quality summary reporter",
                tag = className)
            handler.postDelayed(reporter, reportingIntervalMs)
            // Once the flag is set, a repeated start only logs, so start never adds a second
            // repost chain.
            reporting = true
        } else {
            logger.d(message = "quality summary reporting is already reporting",
                tag = className)
        }
    }

    fun stop() {
        threadChecker.checkSafelyIsOnValidThread("stop quality summary reporter")
        logger.d(message = "stopping quality summary reporter", tag = className)
        handler.removeCallbacks(reporter)
        reporting = false
    }
}
