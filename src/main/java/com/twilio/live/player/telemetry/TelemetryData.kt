package com.twilio.live.player.telemetry

import com.twilio.live.player.PlayerException
import com.twilio.live.player.PlayerQuality
import com.twilio.live.player.PlayerState
import com.twilio.live.player.PlayerStats
import com.twilio.live.player.VideoDimensions
import com.twilio.live.player.internal.className
import com.twilio.live.player.internal.superClassName

/**
 * Represents a data/performance metric that the Player collects.
 * After subscribing using [Telemetry.subscribe] the developer will receive a [TelemetryData] subclass passed as
 * a parameter to the subscriber function.
 *
 * A Player lifecycle generates multiple metrics. The following example describes a typical lifecycle.
 *
 * Initially a [Connection.Connecting] telemetry metric is received indicating that the connecting process has started.
 *
 * Then the player connects and a [Connection.Connected] telemetry metric is received.
 * From this point on, periodic stats related to video quality are output: [PlaybackQuality.Summary].
 * Playback events like pause, play or volume change also trigger a telemetry metric.
 * Quality changes triggers both a [PlaybackQuality.QualitySet] and a subsequent
 * `PlaybackQuality.QualityChanged`.
 *
 * After that a [Connection.Disconnected] metric is received, notifying that the Player has been
 * disconnected in a normal fashion. This may happen after the Player playback stops and [Player.disconnect] is called.
 */
sealed class TelemetryData(val timestamp: Long = System.currentTimeMillis()) {
    /**
     * Built in the base constructor, before any subclass property is assigned, so the name helpers
     * must not rely on subclass state. Every toString below starts with this prefix and none
     * prints timestamp. Each subclass gets timestamp as wall-clock milliseconds at construction
     * because none passes a value.
     */
    protected val classNamePrefix = "$superClassName.$className"

    /**
     * None of these types override equals, so two events with identical fields compare unequal.
     * Code that compares events must compare their fields.
     */
    sealed class Connection(val playerStreamerSid: String) : TelemetryData() {
        /**
         * Indicates that the Player is attempting to connect.
         * No session id is associated to this connection attempt at this stage.
         */
        class Connecting : Connection(playerStreamerSid = "")

        /**
         * Indicates that the Player is connected to playerStreamerEndpoint.
         */
        class Connected(playerStreamerSid: String) : Connection(playerStreamerSid)

        /**
         * Indicates that the Player is disconnected from playerStreamerEndpoint.
         * This may happen as a result of invoking a [Player.release] or [Player.disconnect]
         *
         * @see [Player.release()] and [Player.disconnect()].
         */
        class Disconnected(playerStreamerSid: String) : Connection(playerStreamerSid)

        /**
         * Represents an error in any component of the Player, like loading a source, decoding a frame, etc.
         * More details on the particular [PlayerException] can be found in the playerException field.
         */
        class Error(
            val playerException: PlayerException,
            playerStreamerSid: String,
        ) : Connection(playerStreamerSid) {
            /**
             * Overridden so playerException appears in the output; the inherited Connection string
             * prints only the sid.
             */
            override fun toString() =
                "$classNamePrefix(playerException=$playerException, playerStreamerSid=$playerStreamerSid)"
        }

        /**
         * Has no fields of its own, so it uses the Connection toString and differs from Connected
         * only in the class-name prefix.
         */
        class NetworkUnavailable(playerStreamerSid: String) : Connection(playerStreamerSid)

        /**
         * Shared by Connecting, Connected, Disconnected and NetworkUnavailable. A subclass that
         * adds a property must override this, or that property is left out of the string.
         */
        override fun toString() =
            "$classNamePrefix(playerStreamerSid=$playerStreamerSid)"
    }

    /**
     * Every event carries position, sid and state at emission; only VolumeSet and Error add fields
     * of their own.
     */
    sealed class Playback(
        val playerPosition: Long,
        val playerStreamerSid: String,
        val playerState: PlayerState,
    ) : TelemetryData() {
        /**
         * Indicates a change to a playing state. When the player enters the playing state both
         * audio and video start render with their synchronized timestamp.
         */
        class Played(
            playerPosition: Long,
            playerStreamerSid: String,
            playerState: PlayerState,
        ) : Playback(playerPosition, playerStreamerSid, playerState)

        /**
         * Indicates a change to a paused state. When the player enters the paused state audio
         * and video are stopped and remain at the current position.
         */
        class Paused(
            playerPosition: Long,
            playerStreamerSid: String,
            playerState: PlayerState,
        ) : Playback(playerPosition, playerStreamerSid, playerState)

        /**
         * Indicates that the audio portion of the media stream has been muted by invoking
         * the `mute()` method on [Player] or a [VisibilityPolicy] invoked the player's `mute()`.
         *
         * @see [Player.mute]
         *
         * @see [VisibilityPolicy]
         */
        class Muted(
            playerPosition: Long,
            playerStreamerSid: String,
            playerState: PlayerState,
        ) : Playback(playerPosition, playerStreamerSid, playerState)

        /**
         * Indicates that the audio portion of the media stream has been unmuted by invoking
         * the `unmute()` method on [Player].
         *
         * @see [Player.unmute]
         */
        class Unmuted(
            playerPosition: Long,
            playerStreamerSid: String,
            playerState: PlayerState,
        ) : Playback(playerPosition, playerStreamerSid, playerState)

        /**
         * The volume of the player has been changed from 0.0 to 1.0 range.
         * Where value 1.0 is the maximum volume and 0.0 is muted.
         *
         * @param from the volume before setting the new volume.
         * @param to the new set volume.
         *
         * @see [Player.setVolume]
         */
        class VolumeSet(
            val from: Float,
            val to: Float,
            playerPosition: Long,
            playerStreamerSid: String,
            playerState: PlayerState,
        ) : Playback(playerPosition, playerStreamerSid, playerState) {
            /**
             * Prints from and to first; for example, a change from 0.5 to 1.0 shows as from=0.5,
             * to=1.0 before the shared fields.
             */
            override fun toString() =
                "$classNamePrefix(from=$from, to=$to, playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerState=$playerState)"
        }

        /**
         * Represents an error in any component of the Player, like loading a source, decoding a frame, etc.
         * More details on the particular [PlayerException] can be found in the playerException field.
         */
        class Error(
            val playerException: PlayerException,
            playerPosition: Long,
            playerStreamerSid: String,
            playerState: PlayerState,
        ) : Playback(playerPosition, playerStreamerSid, playerState) {
            /**
             * Overridden so playerException is included ahead of the shared Playback fields.
             */
            override fun toString() =
                "$classNamePrefix(playerException=$playerException, playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerState=$playerState)"
        }

        /**
         * Indicates a change to a rebuffering state.
         * Playing pauses when the Player enters rebuffering state.
         * When buffering finishes playback will return to a [Played] or [Paused] state depending on whether playWhenReady is true.
         *
         * @see [Played] and [Paused]
         */
        class Rebuffering(
            playerPosition: Long,
            playerStreamerSid: String,
            playerState: PlayerState,
        ) : Playback(playerPosition, playerStreamerSid, playerState)

        /**
         * Used as-is by Played, Paused, Muted, Unmuted and Rebuffering, which add no properties.
         */
        override fun toString() =
            "$classNamePrefix(playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerState=$playerState)"
    }

    /**
     * Telemetry representing the video quality of the Player at the current playback position.
     */
    sealed class PlaybackQuality(
        val playerPosition: Long,
        val playerStreamerSid: String,
        val playerVolume: Float,
        val playerLiveLatency: Long,
    ) : TelemetryData() {
        /**
         * Represents periodic stats of the Player.
         * @property playerStats represents a player stats entry.
         */
        class Summary(
            val playerStats: PlayerStats,
            playerPosition: Long,
            playerStreamerSid: String,
            playerVolume: Float,
            playerLiveLatency: Long,
        ) : PlaybackQuality(playerPosition, playerStreamerSid, playerVolume, playerLiveLatency) {
            /**
             * playerStats is printed through its own toString, so the content of this part follows
             * PlayerStats.
             */
            override fun toString() =
                "$classNamePrefix(playerStats=$playerStats, playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerVolume=$playerVolume, playerLiveLatency=$playerLiveLatency)"
        }

        /**
         * Triggered when the Player quality changes externally via [Player.setPlayerQuality].
         * A [QualitySet] triggers various internal operations including regenerating
         * the playback URL for the selected quality, buffering and recreating the underlying decoder,
         * hence it impacts the playback user experience.
         *
         * @see [Player.setPlayerQuality]
         */
        class QualitySet(
            val from: PlayerQuality,
            val to: PlayerQuality,
            playerPosition: Long,
            playerStreamerSid: String,
            playerVolume: Float,
            playerLiveLatency: Long,
        ) : PlaybackQuality(playerPosition, playerStreamerSid, playerVolume, playerLiveLatency) {
            /**
             * Same layout as QualityChanged; only the class-name prefix tells a requested change
             * from one reported by the decoder.
             */
            override fun toString() =
                "$classNamePrefix(from=$from, to=$to, playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerVolume=$playerVolume, playerLiveLatency=$playerLiveLatency)"
        }

        /**
         * Triggered when the Player quality changes internally.
         * A [QualityChanged] indicates that the decoder has changed the quality being played.
         */
        class QualityChanged(
            val from: PlayerQuality,
            val to: PlayerQuality,
            playerPosition: Long,
            playerStreamerSid: String,
            playerVolume: Float,
            playerLiveLatency: Long,
        ) : PlaybackQuality(playerPosition, playerStreamerSid, playerVolume, playerLiveLatency) {
            /**
             * Field order matches QualitySet, with from and to first, then the shared quality
             * fields.
             */
            override fun toString() =
                "$classNamePrefix(from=$from, to=$to, playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerVolume=$playerVolume, playerLiveLatency=$playerLiveLatency)"
        }

        /**
         * Represents the size of a video frame that the [Player] has received from the decoder.
         * Triggered when the Player quality changes internally.
         * Not triggered as a result of [Player.setPlayerQuality] invocation.
         */
        class VideoSizeChanged(
            val from: VideoDimensions,
            val to: VideoDimensions,
            playerPosition: Long,
            playerStreamerSid: String,
            playerVolume: Float,
            playerLiveLatency: Long,
        ) : PlaybackQuality(playerPosition, playerStreamerSid, playerVolume, playerLiveLatency) {
            /**
             * from and to are VideoDimensions, printed through their own toString.
             */
            override fun toString() =
                "$classNamePrefix(from=$from, to=$to, playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerVolume=$playerVolume, playerLiveLatency=$playerLiveLatency)"
        }

        /**
         * Indicates that a high latency reduction has been applied.
         * A high latency reduction is triggered when low delay latency mode is enabled and it is active.
         *
         * @param name user friendly of the strategy that has been applied.
         */
        class HighLatencyReductionApplied(
            val name: String,
            playerPosition: Long,
            playerStreamerSid: String,
            playerVolume: Float,
            playerLiveLatency: Long,
        ) : PlaybackQuality(playerPosition, playerStreamerSid, playerVolume, playerLiveLatency) {
            /**
             * The name property is printed under the label strategy, so searches of the string
             * must use that label.
             */
            override fun toString() =
                "$classNamePrefix(strategy=$name, playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerLiveLatency=$playerLiveLatency)"
        }

        /**
         * Indicates that a high latency reduction has been reverted to a default behaviour.
         * A high latency reduction revert is triggered when a high latency reduction is reverted.
         */
        class HighLatencyReductionReverted(
            playerPosition: Long,
            playerStreamerSid: String,
            playerVolume: Float,
            playerLiveLatency: Long,
        ) : PlaybackQuality(playerPosition, playerStreamerSid, playerVolume, playerLiveLatency) {
            /**
             * Has no properties beyond the shared ones; this override sets which of them are
             * printed.
             */
            override fun toString() =
                "$classNamePrefix(playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerLiveLatency=$playerLiveLatency)"
        }

        /**
         * Every subclass shown overrides this; it applies only to a new subclass added without its
         * own toString.
         */
        override fun toString() =
            "$classNamePrefix(playerPosition=$playerPosition, playerStreamerSid=$playerStreamerSid, playerVolume=$playerVolume, playerLiveLatency=$playerLiveLatency)"
    }

    /**
     * Telemetry data representing a playback state change.
     */
    sealed class PlaybackState(
        val playerStreamerSid: String,
    ) : TelemetryData() {
        /**
         * Indicates that the [PlaybackState] has been changed.
         */
        class Changed(
            val from: PlayerState,
            val to: PlayerState,
            playerStreamerSid: String,
        ) : PlaybackState(playerStreamerSid) {
            /**
             * from and to are the states before and after the change. The base PlaybackState has
             * no toString of its own, so any new subclass needs one to print its fields.
             */
            override fun toString() =
                "$classNamePrefix(from=$from, to=$to, playerStreamerSid=$playerStreamerSid)"
        }
    }

    /**
     * Telemetry data used to inspect the performance of the `Timed Metadata` feature of the SDK.
     */
    sealed class TimedMetadataTelemetry(val playerStreamerSid: String) : TelemetryData() {
        /**
         * Indicates that a `Timed Metadata` payload has been received by the SDK.
         *
         * @param timedMetadataTime Timed Metadata payload. Value expressed in Epoch milliseconds.
         */
        class Received(val timedMetadataTime: Long, playerStreamerSid: String) :
            TimedMetadataTelemetry(playerStreamerSid) {
            /**
             * timedMetadataTime is in epoch milliseconds, the same unit as timestamp from
             * System.currentTimeMillis, so the two can be subtracted directly.
             */
            override fun toString() =
                "$classNamePrefix(timedMetadataTime=$timedMetadataTime, playerStreamerSid=$playerStreamerSid)"
        }
    }
}
