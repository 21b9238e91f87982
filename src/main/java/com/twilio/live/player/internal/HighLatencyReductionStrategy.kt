package com.twilio.live.player.internal

import com.twilio.live.player.Player
import com.twilio.live.player.telemetry.Telemetry
import com.twilio.live.player.telemetry.TelemetryData

/**
 * The sealed class limits the variants to the nested strategies. Each apply has a matching revert.
 */
internal sealed class HighLatencyReductionStrategy(protected val logger: Logger) {

    /**
     * Applies a strategy to reduce latency.
     */
    abstract fun apply(player: Player)

    /**
     * Reverts applied latency reduction.
     */
    abstract fun revert(player: Player)

    /**
     * Increase playback speed to catch up with the broadcast.
     */
    class IncreasePlaybackRate(logger: Logger) : HighLatencyReductionStrategy(logger) {

        override fun apply(player: Player) {
            // If there is enough buffer available to increase playback rate then do it
            if (player.bufferDuration >= 3000) {
                logger.d(className, "Increasing playback rate")
                // Speeding up 5% drains the buffer, so it needs at least 3000 buffered.
                player.playbackRate = 1.05f
            } else {
                // Not enough buffer to apply playback rate
                logger.w(className, "There is not enough buffer to increase playback rate")
            }
        }

        override fun revert(player: Player) {
            logger.d(className, "Set playback rate back to 1.0")
            player.playbackRate = 1.0f
        }
    }

    /**
     * Seek ahead to catch up with the broadcast.
     */
    class SeekAhead(logger: Logger) : HighLatencyReductionStrategy(logger) {

        override fun apply(player: Player) {
            // If there is enough buffer available to seek ahead then do it
            if (player.bufferDuration >= 5000) {
                // Lands 3000 before the buffered end, e.g. position 10000 + buffer 8000 - 3000 =
                // 15000. The 5000 minimum means the jump is always at least 2000.
                val positionToSeek = player.position + player.bufferDuration - 3000
                logger.d(className, "Seeking ahead to $positionToSeek")
                player.seekTo(positionToSeek)
            } else {
                // Not enough buffer to apply seek ahead
                logger.d(className, "Skipping seek ahead because there is not enough buffered content")
            }
        }

        override fun revert(player: Player) {
            logger.d(className, "Seek ahead does not require revert")
            // no op
        }
    }

    /**
     * Apply Increase Playback Rate or the Seek Ahead strategy to bring or keep the current live position
     * close to the desired live position.
     */
    internal class IncreasePlaybackRateOrSeekAhead(
        logger: Logger,
        private val telemetry: Telemetry,
        private val increasePlaybackRate: IncreasePlaybackRate = IncreasePlaybackRate(logger),
        private val seekAhead: SeekAhead = SeekAhead(logger),
    ) :
        HighLatencyReductionStrategy(logger) {
        /**
         * Set only when a strategy was applied. This lets revert reset state and report telemetry
         * once per applied reduction.
         */
        private var active: Boolean = false

        override fun apply(player: Player) {
            val liveLatency = player.liveLatency
            // Moderate latency (3001–4999) with no speed-up yet goes to the rate increase. The
            // buffer check matches IncreasePlaybackRate's threshold, so apply does not skip it.
            if (liveLatency in 3001 until 5000 && player.playbackRate < 1.05f && player.bufferDuration >= 3000) {
                active = true
                // Reverting the other strategy first keeps only one strategy in effect at a time.
                seekAhead.revert(player)
                increasePlaybackRate.apply(player)
                telemetry.report(
                    TelemetryData.PlaybackQuality.HighLatencyReductionApplied(
                        "increase-playback-rate",
                        player.position,
                        player.streamerSid,
                        player.volume,
                        player.liveLatency,
                    ),
                )
            } else if (liveLatency >= 5000 && player.bufferDuration >= 5000) {
                active = true
                // Resets the rate to 1.0 before seeking so an earlier speed-up does not carry past
                // the jump.
                increasePlaybackRate.revert(player)
                seekAhead.apply(player)
                telemetry.report(
                    TelemetryData.PlaybackQuality.HighLatencyReductionApplied(
                        "seek-ahead",
                        player.position,
                        player.streamerSid,
                        player.volume,
                        player.liveLatency,
                    ),
                )
            } else {
                // Latency, playback rate or buffer fit neither strategy
                logger.w(className, "No strategy applied for live latency: $liveLatency")
            }
        }

        /**
         * Without a prior apply this does nothing and reports nothing.
         */
        override fun revert(player: Player) {
            if (active) {
                increasePlaybackRate.revert(player)
                seekAhead.revert(player)
                telemetry.report(
                    TelemetryData.PlaybackQuality.HighLatencyReductionReverted(
                        player.position,
                        player.streamerSid,
                        player.volume,
                        player.liveLatency,
                    ),
                )
                active = false
            }
        }
    }
}
