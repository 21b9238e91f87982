package com.quadevel.madura.chat.messagetypes.doctornotes

val MIME_TYPE: String = "application/hd.consultation.dn"
val KEY_DOCTOR_NOTES: String = "notes"
/**
 * This holds the same "consultation_id" string as the consultation-complete key, but it is
 * declared separately in this package.
 */
val KEY_CONSULTATION_ID: String = "consultation_id"
