package com.twilio.live.player

/**
 * An interface for receiving callbacks about [Player] state.
 *
 * @property [onStateChanged] called when the [player] playback state changed.
 * @property [onVideoSizeChanged] called when the video [videoSize] changed.
 * @property [onQualityChanged] called when the [quality] of the video changed.
 * @property [onRebuffering] called when the [player] has started rebuffering and the
 * playing back of media has paused.
 * @property [onTimedMetadata] called when the [player] encountered timed metadata.
 * @property [onNetworkUnavailable] called when the [player] encountered an networking issue
 * while trying to play live or video on demand media.
 * @property [onFailed] called when an [player] encountered an error on playback.
 */
interface PlayerListener {
    /**
     * Every callback has an empty default body, so an implementer overrides only what it needs.
     * The player is always passed, so one listener can serve several players.
     */
    fun onStateChanged(player: Player, playerState: PlayerState) {}
    fun onVideoSizeChanged(player: Player, videoSize: VideoDimensions) {}
    fun onQualityChanged(player: Player, quality: PlayerQuality) {}
    fun onRebuffering(player: Player) {}
    fun onTimedMetadata(player: Player, metadata: TimedMetadata) {}
    fun onNetworkUnavailable(player: Player) {}
    fun onFailed(player: Player, playerException: PlayerException) {}
}
