package com.twilio.live.player

/**
 * Playback statistics of a [Player]: the video bitrate and the counts of decoded, dropped and
 * rendered frames.
 */
data class PlayerStats internal constructor(
    val videoBitRate: Int,
    val decodedFrames: Int,
    val droppedFrames: Int,
    val renderedFrames: Int
)
