package com.quadevel.madura.chat.messagetypes.emptysystemevent

import com.quadevel.madura.chat.messagetypes.MimeTypePayload

val UNKNOWN_MIME_TYPE = "application/hd.consultation.unknown"

/**
 * The empty payload of a message whose type is not known.
 */
class UnknownPayload : MimeTypePayload
