/*
 * Pairs a time value with the metadata string that belongs to it.
 */
package com.twilio.live.player

data class TimedMetadata(val time: Long, val metadata: String)
