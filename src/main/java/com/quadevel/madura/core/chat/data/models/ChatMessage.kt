/*
 * Mutable chat message model that holds ids, room, delivery status, type, timestamps, content,
 * sender and an optional reply. It also carries UI selection and highlight flags, a progress
 * value, extras and listener hooks for progress, downloading and link previews. Equality matches
 * on server id or uniqueId, while areContentsTheSame compares the displayed fields.
 */
package com.quadevel.madura.core.chat.data.models

import org.json.JSONObject

class ChatMessage {
    /**
     * A value of -1 means no server id yet, and equals then matches on uniqueId alone.
     */
    var id: Long = -1
    var uniqueId = ""
    var roomId: Long = 0

    var deliveryStatus: ChatMessageDeliveryStatus = ChatMessageDeliveryStatus.PENDING
    var messageType = ChatType.UNKNOWN

    var createdAt: Long = -1
    var previousMessageId: Long = -1

    /**
     * Both are lateinit, so areContentsTheSame and toString throw if either is read before it is
     * set.
     */
    lateinit var chatContent: ChatContent
    lateinit var sender: ChatUser

    var replyToMessage: ChatMessage? = null

    var isSelected = false
    var isHighlighted = false

    var progress = 0

    var extras: JSONObject? = null

    var progressListener: ProgressListener? = null
    var downloadingListener: DownloadingListener? = null
    var linkPreviewListener: LinkPreviewListener? = null

    interface ProgressListener {
        fun onProgress(chatMessage: ChatMessage, percentage: Int)
    }

    interface DownloadingListener {
        fun onDownloading(chatMessage: ChatMessage, downloading: Boolean)
    }

    interface LinkPreviewListener {
        fun onLinkPreviewReady(chatMessage: ChatMessage, previewData: PreviewData)
    }

    /**
     * Compares id, room, previous id, message text, sender, time, status and the selection and
     * highlight flags; type, extras, progress and reply are ignored.
     */
    fun areContentsTheSame(chatMessage: ChatMessage): Boolean {
        return id == chatMessage.id &&
            (roomId == chatMessage.roomId) &&
            (previousMessageId == chatMessage.previousMessageId) &&
            (this.chatContent.message == chatMessage.chatContent.message) &&
            (this.sender == chatMessage.sender) &&
            (createdAt == chatMessage.createdAt) &&
            (deliveryStatus == chatMessage.deliveryStatus) &&
            (isSelected == chatMessage.isSelected) &&
            (isHighlighted == chatMessage.isHighlighted)
    }

    /**
     * If this message has id 5, another message with id 5 but a different uniqueId still counts as
     * equal.
     */
    override fun equals(o: Any?): Boolean {
        return if (o is ChatMessage) {
            if (id == -1L) {
                o.uniqueId == uniqueId
            } else {
                o.id == id || o.uniqueId == uniqueId
            }
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return uniqueId.hashCode()
    }

    /**
     * The sender id is printed under the senderEmail label.
     */
    override fun toString(): String {
        return "ChatMessage{" +
            "id=" + id +
            ", uniqueId=" + uniqueId +

            ", roomId=" + roomId +
            ", previousMessageId=" + previousMessageId +

            ", message='" + chatContent.message + '\'' +

            ", sender='" + sender.name + '\'' +
            ", senderEmail='" + sender.id + '\'' +
            ", senderAvatar='" + sender.avatarUrl + '\'' +

            ", time=" + createdAt +
            ", state=" + deliveryStatus +
            '}'
    }
}
