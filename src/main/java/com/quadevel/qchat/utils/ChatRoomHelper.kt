/*
 * Converts chat rooms and their members between the app's ChatRoom models and the Peldavik SDK
 * models, in both directions. The last message is converted by ChatMessageHelper. Each member's
 * user id is stored as the Peldavik email, and each message id as a comment id, so a round trip
 * keeps them paired.
 */
package com.quadevel.qchat.utils

import com.quadevel.madura.core.chat.data.models.ChatRoom
import com.quadevel.madura.core.chat.data.models.ChatRoomMember
import com.quadevel.madura.core.chat.data.models.ChatUser
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom
import com.peldavik.sdk.chat.core.data.model.PeldavikRoomMember

/**
 * Maps between the chat-room models and the Peldavik models; the member lists come back as new lists
 * in the same order as the input.
 */
internal object ChatRoomHelper {
    /**
     * Builds a ChatUser from each Peldavik member, using the member's email as the user id. It
     * then pairs that user with the member's last delivered comment id and last read comment id.
     */
    private fun getChatRoomMember(member: MutableList<PeldavikRoomMember>): MutableList<ChatRoomMember> {
        val chatRoomMembers = mutableListOf<ChatRoomMember>()
        member.forEach {
            val user =
                ChatUser(
                    name = it.name,
                    id = it.email,
                    avatarUrl = it.avatar
                )
            chatRoomMembers.add(
                ChatRoomMember(
                    user = user,
                    lastDeliveredMessageId = it.lastDeliveredCommentId,
                    lastReadMessageId = it.lastReadCommentId
                )
            )
        }

        return chatRoomMembers
    }

    /**
     * Mirrors getChatRoomMember: user.id goes back into email, and the message ids go back into
     * the comment id fields.
     */
    private fun getPeldavikChatRoomMember(member: List<ChatRoomMember>): MutableList<PeldavikRoomMember> {
        val peldavikRoomMembers = mutableListOf<PeldavikRoomMember>()
        member.forEach {
            // Each member gets its own new PeldavikRoomMember, so no instance is shared between
            // entries.
            PeldavikRoomMember()
                .apply {
                    name = it.user.name
                    email = it.user.id
                    avatar = it.user.avatarUrl
                    lastDeliveredCommentId = it.lastDeliveredMessageId
                    lastReadCommentId = it.lastReadMessageId
                }
                .also { roomMember ->
                    peldavikRoomMembers.add(roomMember)
                }
        }

        return peldavikRoomMembers
    }

    fun toChatRoom(peldavikChatRoom: PeldavikChatRoom): ChatRoom {
        // A null lastComment gives a null lastMessage, and ChatMessageHelper is not called.
        val lastMessageChat =
            if (peldavikChatRoom.lastComment != null) ChatMessageHelper.toChatMessage(
                peldavikChatRoom.lastComment
            ) else null

        return ChatRoom(
            id = peldavikChatRoom.id,
            name = peldavikChatRoom.name,
            avatarImageUrl = peldavikChatRoom.avatarUrl,
            lastMessage = lastMessageChat,
            options = peldavikChatRoom.options,
            chatRoomMembers = getChatRoomMember(peldavikChatRoom.members),
            unreadCount = peldavikChatRoom.unreadCount
        )
    }

    fun toPeldavikChatRoom(chatRoom: ChatRoom): PeldavikChatRoom {
        return PeldavikChatRoom().apply {
            id = chatRoom.id
            name = chatRoom.name
            avatarUrl = chatRoom.avatarImageUrl
            // When lastMessage is null, lastComment is not assigned and keeps the value a new
            // PeldavikChatRoom starts with.
            chatRoom.lastMessage?.let { lastMessage ->
                lastComment = ChatMessageHelper.toPeldavikComment(lastMessage)
            }
            options = chatRoom.options
            members = getPeldavikChatRoomMember(chatRoom.chatRoomMembers)
            unreadCount = chatRoom.unreadCount
            // isGroup is always written as false, whatever the input room is, and toChatRoom never
            // reads it back.
            isGroup = false
        }
    }
}
