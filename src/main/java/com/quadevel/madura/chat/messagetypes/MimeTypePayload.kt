package com.quadevel.madura.chat.messagetypes

/**
 * The parsed payload of a custom chat message; each mime type has its own payload class.
 */
interface MimeTypePayload
