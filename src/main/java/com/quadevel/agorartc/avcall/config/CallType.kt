/*
 * Kind of call, with one value each for audio and video.
 */
package com.quadevel.agorartc.avcall.config

enum class CallType {
    AUDIO,
    VIDEO
}
