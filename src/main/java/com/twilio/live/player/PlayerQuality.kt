package com.twilio.live.player

/**
 * A model class that represents the current rendition of the current stream that a [Player] is
 * displaying.
 */
data class PlayerQuality internal constructor(
    val bitrate: Int,
    val codecs: String,
    val framerate: Float,
    val height: Int,
    val width: Int,
    val name: String
)
