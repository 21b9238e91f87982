/*
 * Value holder pairing a room id with a message id, passed to onMessageRead.
 */
package com.quadevel.madura.core.chat.data.models.event

data class ChatMessageReadEvent(
    val roomId: Long,
    val messageId: Long
)
