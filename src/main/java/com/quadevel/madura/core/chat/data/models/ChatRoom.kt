/*
 * Room snapshot in which only the last message and the unread count are mutable; the unread count
 * defaults to zero.
 */
package com.quadevel.madura.core.chat.data.models

import org.json.JSONObject

data class ChatRoom(
    val id: Long,
    val name: String?,
    val avatarImageUrl: String?,
    var lastMessage: ChatMessage?,
    val options: JSONObject?,
    val chatRoomMembers: List<ChatRoomMember>,
    var unreadCount: Int = 0
)
