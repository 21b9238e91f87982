package com.quadevel.madura.chat.messagetypes.fallback

/**
 * Both types are inferred as String from their literals.
 */
val KEY_FALLBACK_HANDLING = "fallback_handling"
val FALLBACK_MIME_TYPE = "application/hd.consultation.fallback"
