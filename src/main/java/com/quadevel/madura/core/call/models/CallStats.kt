package com.quadevel.madura.core.call.models

/**
 * Statistics of a finished call, as the media engine reports them when the channel is left.
 */
class CallStats(@JvmField var totalDuration: Int = 0)
