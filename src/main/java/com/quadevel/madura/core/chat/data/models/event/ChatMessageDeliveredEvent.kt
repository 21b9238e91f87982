/*
 * Value holder pairing a room id with a message id, passed to onMessageDelivered.
 */
package com.quadevel.madura.core.chat.data.models.event

data class ChatMessageDeliveredEvent(
    val roomId: Long,
    val messageId: Long
)
