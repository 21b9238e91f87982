/*
 * Holds a room member plus mutable ids of the last delivered and last read messages.
 */
package com.quadevel.madura.core.chat.data.models

data class ChatRoomMember(
    val user: ChatUser,
    var lastDeliveredMessageId: Long,
    var lastReadMessageId: Long
)
