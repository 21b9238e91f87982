/*
 * Content variant that adds an optional mime type and a required extra payload string.
 */
package com.quadevel.madura.core.chat.data.models

class ChatCustomContent(
    message: String,
    var mimeType: String?,
    var extraPayload: String,
) : ChatContent(
    message
)
