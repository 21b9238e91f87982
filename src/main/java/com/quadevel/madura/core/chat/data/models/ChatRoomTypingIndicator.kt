/*
 * Carries one typing-state event; the user and room fields may each be null.
 */
package com.quadevel.madura.core.chat.data.models

data class ChatRoomTypingIndicator(
    val isTyping: Boolean,
    val userName: String?,
    val userId: String?,
    val chatRoomId: String?
)
