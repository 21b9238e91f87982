package com.twilio.live.player.internal

/**
 * [PlaybackGrant] holds the [playbackUrl] and the [playerStreamerSid] read from the
 * player grant of an access token.
 * @property playbackUrl String
 * @property playerStreamerSid String
 */
data class PlaybackGrant(
    val playbackUrl: String,
    val playerStreamerSid: String,
)
