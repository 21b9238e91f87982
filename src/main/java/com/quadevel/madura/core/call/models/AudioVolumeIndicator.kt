package com.quadevel.madura.core.call.models

/**
 * The volume of one speaker in a volume indication.
 */
class AudioVolumeIndicator(@JvmField val uid: Int, @JvmField val volume: Int)
