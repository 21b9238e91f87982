package com.twilio.live.player.internal

import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.TextMetadataCue
import com.twilio.live.player.PlayerListener
import com.twilio.live.player.TimedMetadata
import com.twilio.live.player.VideoDimensions

/**
 * Forwards IVS player events to the PlayerListener, always passing the wrapping Twilio player as
 * the source and converting IVS types to Twilio types first.
 */
internal class IvsPlayerListenerAdapter(
    private val player: com.twilio.live.player.Player,
    private val playerListener: PlayerListener,
    private val logger: Logger,
) : Player.Listener() {
    override fun onCue(cue: Cue) {
        logger.d(tag = className, message = "onCue: $cue")
        // Only text metadata cues reach the listener; other cue types are logged and dropped.
        if (cue is TextMetadataCue) {
            logger.d(tag = className, message = "TextMetadataCue: $cue")
            playerListener.onTimedMetadata(player,
                TimedMetadata(time = cue.startTime, metadata = cue.text))
        }
    }

    /**
     * Called when the duration changes.
     */

    override fun onDurationChanged(duration: Long) {
        // Logged only; duration changes are not forwarded to the listener.
        logger.d(tag = className, message = "onDurationChanged")
    }

    /**
     * Called when the player encounters an error.
     */
    override fun onError(exception: PlayerException) {
        logger.e(tag = className, message = "onError: exception=$exception")
        // The IVS exception is converted before it is reported as a failure.
        playerListener.onFailed(player, exception.toTwilioPlayerException())
    }

    /**
     * Called when the network has become unavailable.
     */
    override fun onNetworkUnavailable() {
        logger.d(tag = className, message = "onNetworkUnavailable")
        playerListener.onNetworkUnavailable(player)
    }

    /**
     * Called when the quality changes.
     */
    override fun onQualityChanged(quality: Quality) {
        logger.d(tag = className, message = "onQualityChanged: $quality")
        playerListener.onQualityChanged(player, quality.toTwilioPlayerQuality())
    }

    /**
     * Called after the player starts buffering media.
     */
    override fun onRebuffering() {
        logger.d(tag = className, message = "onRebuffering")
        playerListener.onRebuffering(player)
    }

    /**
     * Called when a seek operation completes.
     */
    override fun onSeekCompleted(time: Long) {
        // Logged only; seek completion is not forwarded to the listener.
        logger.d(tag = className, message = "onSeekCompleted: $time")
    }

    /**
     * Called when the player transitions to a new state.
     */
    override fun onStateChanged(state: Player.State) {
        logger.d(tag = className, message = "onStateChanged: state=$state")
        playerListener.onStateChanged(player, state.toTwilioPlayerState())
    }

    /**
     * Called when the dimension of the video changes.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        logger.d(tag = className,
            message = "onVideoSizeChanged: width=$width, height=$height")
        playerListener.onVideoSizeChanged(player, VideoDimensions(width = width, height = height))
    }
}
