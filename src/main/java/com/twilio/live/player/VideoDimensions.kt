package com.twilio.live.player

/**
 * Dimensions of a video stream
 *
 * @param width The width of the video stream
 * @param height The height of the video stream
 */
data class VideoDimensions(val width: Int, val height: Int)
