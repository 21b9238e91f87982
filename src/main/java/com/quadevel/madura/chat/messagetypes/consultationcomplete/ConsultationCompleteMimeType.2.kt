package com.quadevel.madura.chat.messagetypes.consultationcomplete

val MIME_TYPE: String = "application/hd.consulation.complete"
/**
 * KEY_CONSULTATION_ID is also declared in the doctornotes package; the package name keeps the two
 * top-level constants apart.
 */
val KEY_COMPLETE_TIME: String = "complete_time"
val KEY_CONSULTATION_ID: String = "consultation_id"
