/*
 * Builds outgoing ChatMessage objects, each marked SENDING, with a new uniqueId, the content class
 * that matches its type, the sender and a creation time in epoch milliseconds. The file and image
 * builders wrap the local path in [file] ... [/file] markers. isAttachment and attachmentUri in
 * ChatMessageHelperKt read those markers back. Replies are built as text messages and then
 * retyped.
 */
package com.quadevel.madura.core.chat.utils

import com.quadevel.madura.core.chat.data.models.ChatContent
import com.quadevel.madura.core.chat.data.models.ChatCustomContent
import com.quadevel.madura.core.chat.data.models.ChatFileContent
import com.quadevel.madura.core.chat.data.models.ChatImageContent
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatMessageDeliveryStatus
import com.quadevel.madura.core.chat.data.models.ChatType
import com.quadevel.madura.core.chat.data.models.ChatUser
import java.util.Date
import org.json.JSONObject

internal object ChatMessageHelper {

    fun generateCustomMessage(
        roomId: Long, message: String, mimeType: String,
        payload: JSONObject?, uniqueId: String, chatUser: ChatUser
    ): ChatMessage =
        ChatMessage().apply {
            this.roomId = roomId
            // The id joins "android_", the current epoch milliseconds, eight characters from
            // ChatTextUtil.getRandomString and the caller's uniqueId with no separators, so time
            // 1234 and id "x" give "android_1234", the random part, then "x".
            this.uniqueId = "android_" + System.currentTimeMillis() + ChatTextUtil.getRandomString(8) + "" + uniqueId
            // A null payload is stored as the text "null", because toString is called on the
            // nullable value.
            this.chatContent = ChatCustomContent(message, mimeType, extraPayload = payload.toString())
            this.messageType = ChatType.CUSTOM
            this.deliveryStatus = ChatMessageDeliveryStatus.SENDING
            this.sender = chatUser
            this.createdAt = Date().time
        }

    fun generateFileAttachmentMessage(
        roomId: Long, absolutePath: String?, caption: String, name: String,
        uniqueId: String, chatUser: ChatUser
    ): ChatMessage =
        ChatMessage().apply {
            this.roomId = roomId
            this.uniqueId = "android_" + System.currentTimeMillis() + ChatTextUtil.getRandomString(8) + "" + uniqueId
            // A path of /a/b.pdf gives the text "[file] /a/b.pdf [/file]", which attachmentUri
            // strips back to /a/b.pdf.
            this.chatContent = ChatFileContent(
                String.format("[file] %s [/file]", absolutePath),
                caption,
                name,
                absolutePath,
                null,
                null,
            )
            this.messageType = ChatType.FILE
            this.deliveryStatus = ChatMessageDeliveryStatus.SENDING
            this.sender = chatUser
            this.createdAt = Date().time
        }

    fun generateImageAttachmentMessage(
        roomId: Long, absolutePath: String?, caption: String, name: String,
        uniqueId: String, chatUser: ChatUser
    ): ChatMessage =
        ChatMessage().apply {
            this.roomId = roomId
            this.uniqueId = "android_" + System.currentTimeMillis() + ChatTextUtil.getRandomString(8) + "" + uniqueId
            // isDownloading casts the content by message type, so it relies on ChatImageContent
            // being paired with IMAGE here.
            this.chatContent = ChatImageContent(
                String.format("[file] %s [/file]", absolutePath),
                caption,
                name,
                absolutePath,
                null,
                null,
            )
            this.messageType = ChatType.IMAGE
            this.deliveryStatus = ChatMessageDeliveryStatus.SENDING
            this.sender = chatUser
            this.createdAt = Date().time
        }

    fun generateMessage(roomId: Long, content: String, uniqueId: String, chatUser: ChatUser): ChatMessage =
        ChatMessage().apply {
            this.roomId = roomId
            this.uniqueId = "android_" + System.currentTimeMillis() + ChatTextUtil.getRandomString(8) + "" + uniqueId
            this.chatContent = ChatContent(content)
            this.messageType = ChatType.TEXT
            this.deliveryStatus = ChatMessageDeliveryStatus.SENDING
            this.sender = chatUser
            this.createdAt = Date().time
        }

    fun generateReplyMessage(
        roomId: Long, content: String, originMessage: ChatMessage,
        uniqueId: String, chatUser: ChatUser
    ): ChatMessage {
        // Reuses the text builder so the id, status, sender and time are built the same way, then
        // replaces TEXT with REPLY.
        return generateMessage(roomId, content, uniqueId, chatUser).apply {
            this.replyToMessage = originMessage
            this.messageType = ChatType.REPLY
        }
    }
}
