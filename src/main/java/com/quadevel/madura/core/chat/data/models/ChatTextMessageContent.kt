/*
 * Wraps a text message string as ChatContent, passing it on unchanged.
 */
package com.quadevel.madura.core.chat.data.models

class ChatTextMessageContent(
    message: String
) : ChatContent(message)
