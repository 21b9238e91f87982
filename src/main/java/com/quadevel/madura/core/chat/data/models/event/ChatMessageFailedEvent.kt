/*
 * Value holder pairing a room id with a message id, passed to onMessageSendingFailed.
 */
package com.quadevel.madura.core.chat.data.models.event

data class ChatMessageFailedEvent(
    val roomId: Long,
    val messageId: Long
)
