/*
 * Converts between the SDK's PeldavikComment and the app's ChatMessage, in both directions.
 * Inbound, toChatMessage copies ids, room, sender, time and extras, and maps the integer state to
 * a delivery status. It then picks a ChatType from rawType and the message text, and builds
 * content for that type, following a reply target one level deep. Outbound, toPeldavikComment
 * dispatches on messageType to builders that call the SDK's create*Comment factories and then copy
 * the app's id, uniqueId, time and previous id onto the result. Attachments are recognised by a
 * "[file]…[/file]" wrapper or rawType "file_attachment", and their names come from the payload's
 * file_name or from the URL path.
 */
package com.quadevel.qchat.utils

import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.quadevel.madura.core.chat.data.models.ChatContent
import com.quadevel.madura.core.chat.data.models.ChatCustomContent
import com.quadevel.madura.core.chat.data.models.ChatFileContent
import com.quadevel.madura.core.chat.data.models.ChatImageContent
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatMessageDeliveryStatus
import com.quadevel.madura.core.chat.data.models.ChatTextMessageContent
import com.quadevel.madura.core.chat.data.models.ChatType
import com.quadevel.madura.core.chat.data.models.ChatUser
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import com.peldavik.sdk.chat.core.util.PeldavikFileUtil
import com.peldavik.sdk.chat.core.util.PeldavikTextUtil
import org.json.JSONObject
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Date

/**
 * Holds no state, so each function depends only on its arguments.
 */
object ChatMessageHelper {
    /**
     * Any state outside the six known constants is reported as FAILED rather than raising an
     * error.
     */
    private fun getDeliveryStatus(status: Int): ChatMessageDeliveryStatus {
        return when (status) {
            PeldavikComment.STATE_FAILED -> ChatMessageDeliveryStatus.FAILED
            PeldavikComment.STATE_PENDING -> ChatMessageDeliveryStatus.PENDING
            PeldavikComment.STATE_SENDING -> ChatMessageDeliveryStatus.SENDING
            PeldavikComment.STATE_ON_SERVER -> ChatMessageDeliveryStatus.SENT
            PeldavikComment.STATE_DELIVERED -> ChatMessageDeliveryStatus.DELIVERED
            PeldavikComment.STATE_READ -> ChatMessageDeliveryStatus.READ
            else -> ChatMessageDeliveryStatus.FAILED
        }
    }

    /**
     * Builds content for a type that getMessageType has already chosen, so the result depends on
     * that choice as well as on the comment. For IMAGE and FILE, the message with its markers
     * stripped is parsed once per argument and passed as both Uri strings.
     */
    private fun getMessageContent(
        chatType: ChatType,
        peldavikComment: PeldavikComment
    ): ChatContent {
        return when (chatType) {
            ChatType.TEXT -> {
                ChatTextMessageContent(peldavikComment.message)
            }
            ChatType.IMAGE -> {
                ChatImageContent(
                    peldavikComment.message,
                    peldavikComment.caption,
                    peldavikComment.attachmentName,
                    getAttachmentUri(peldavikComment.message).toString(),
                    getAttachmentUri(peldavikComment.message).toString(),
                    null
                )
            }
            ChatType.FILE -> {
                ChatFileContent(
                    peldavikComment.message,
                    peldavikComment.caption,
                    peldavikComment.attachmentName,
                    getAttachmentUri(peldavikComment.message).toString(),
                    getAttachmentUri(peldavikComment.message).toString(),
                    null
                )
            }

            // system events carry their type and content inside a nested "payload" object
            ChatType.SYSTEM_EVENT -> {
                // A payload that is not a JSON object makes this constructor throw, and nothing in
                // this function catches it.
                val jsonObject = JSONObject(peldavikComment.payload)
                // Unlike CUSTOM, type and content are read from the inner object, not from the top
                // level.
                val payload = jsonObject.optJSONObject("payload")
                ChatCustomContent(
                    peldavikComment.message,
                    payload.optString("type"),
                    payload.optString("content")
                )
            }
            ChatType.CUSTOM -> {
                // optString gives "" for a missing key, so a payload without type or content still
                // yields a ChatCustomContent.
                ChatCustomContent(
                    peldavikComment.message,
                    JSONObject(peldavikComment.payload).optString("type"),
                    JSONObject(peldavikComment.payload).optString("content")

                )
            }
            // LINK and REPLY keep only the message text; toChatMessage sets the reply target
            // separately.
            ChatType.LINK,
            ChatType.REPLY,
            -> ChatContent(peldavikComment.message)
            else -> ChatContent(peldavikComment.message)
        }
    }

    private fun getMessageType(peldavikComment: PeldavikComment): ChatType {
        when (peldavikComment.rawType) {
            null, "text" -> {
                if (!isAttachment(peldavikComment) && isLink(peldavikComment)) {
                    return ChatType.LINK
                }
                return ChatType.TEXT
            }
            "reply" -> return ChatType.REPLY
            "custom" -> return ChatType.CUSTOM
            "system_event" -> return ChatType.SYSTEM_EVENT
            else -> {
                if (isImage(peldavikComment)) {
                    return ChatType.IMAGE
                } else if (isFile(peldavikComment)) {
                    return ChatType.FILE
                }
            }
        }
        return ChatType.UNKNOWN
    }

    /**
     * Fields are positional: name, email, avatar. toPeldavikReplyComment later writes sender.id
     * back into senderEmail.
     */
    private fun getSender(peldavikComment: PeldavikComment): ChatUser {
        return ChatUser(
            peldavikComment.senderName,
            peldavikComment.senderEmail,
            peldavikComment.senderAvatar
        )
    }

    /**
     * Only id, sender, type and content are mapped here, and replyTo is not followed, so only one
     * level of reply is converted.
     */
    private fun toReplyChatMessage(peldavikComment: PeldavikComment): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.id = peldavikComment.id
        chatMessage.uniqueId = peldavikComment.uniqueId
        chatMessage.sender = getSender(peldavikComment)
        chatMessage.messageType = getMessageType(peldavikComment)
        // messageType must be assigned first, because the content is built for that type.
        chatMessage.chatContent = getMessageContent(chatMessage.messageType, peldavikComment)
        return chatMessage
    }

    /**
     * Prefers the payload's file_name; an empty name, or any error while parsing the payload,
     * falls through silently to reading the message text.
     */
    fun getAttachmentName(peldavikComment: PeldavikComment): String? {
        try {
            val payload = JSONObject(peldavikComment.payload)
            val name = payload.optString("file_name", "")
            if (!TextUtils.isEmpty(name)) {
                return name
            }

        } catch (e: Exception) {
        }

        val prefix = "/"
        var suffix = " [/file]"
        var subString = peldavikComment.message

        // The marker "[/file]" may come with or without a leading space; without it the name runs
        // to the end of the text. For "[file] a/b/report%20v2.pdf [/file]", the part between the
        // last "/" and the marker is "report%20v2.pdf", which decodes to "report v2.pdf".
        var start = subString.indexOf(suffix)
        if (start < 0) {
            suffix = "[/file]"
            start = subString.indexOf(suffix)
        }
        if (start < 0) start = subString.length
        // lastIndexOf returns -1 when there is no "/" before the marker, so end becomes 0 and the
        // name starts at the beginning of the text.
        val end = subString.lastIndexOf(prefix, start) + prefix.length
        var fileName = subString.substring(end, start)

        try {
            // Replace occurrences of "%" which are not % encodings to "%25"
            fileName = fileName.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
            // Replace occurrences of "+" to "%2B"
            fileName = fileName.replace("\\+".toRegex(), "%2B")
            // After escaping, a lone "%" and a "+" survive decoding as literal characters, while
            // real escapes still decode: "50%+off" becomes "50%25%2Boff" and decodes back to
            // "50%+off". Without the escaping, URLDecoder would turn "+" into a space and reject
            // the lone "%".
            fileName = URLDecoder.decode(fileName, "UTF-8")
            // This will basically replace all occurrences of "+" char to "%2B"
            // Then decode using URLDecode class after illegal % chars are escaped
        } catch (illegalArgumentException: UnsupportedEncodingException) {
            illegalArgumentException.printStackTrace()
            // Rethrows as an unchecked exception, so callers of getAttachmentName have no checked
            // exception to handle.
            throw RuntimeException("The filename '$fileName' is not valid UTF-8")
        }

        return fileName
    }

    fun getAttachmentUri(message: String): Uri {
        val uriStr = message.replace("\\[file\\]".toRegex(), "")
            .replace("\\[/file\\]".toRegex(), "").trim { it <= ' ' }
        return Uri.parse(uriStr)
    }

    fun getConsultationId(option: JSONObject): String? {
        // A missing key is logged and turned into null instead of being thrown.
        return try {
            option.getString("consultation_id")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getExtension(peldavikComment: PeldavikComment): String {
        // Because the extension comes from getAttachmentName, a file_name in the payload takes
        // precedence over the URL's last path segment.
        return PeldavikFileUtil.getExtension(getAttachmentName(peldavikComment))
    }

    fun isAttachment(peldavikComment: PeldavikComment): Boolean {
        // Only leading and trailing whitespace is ignored; markers anywhere else do not count, but
        // rawType "file_attachment" alone is enough.
        val message = peldavikComment.message.trim { it <= ' ' }
        return ((message.startsWith("[file]") && message.endsWith("[/file]")) || (!TextUtils.isEmpty(
            peldavikComment.rawType
        ) && peldavikComment.rawType == "file_attachment"))
    }

    fun isFile(peldavikComment: PeldavikComment): Boolean {
        // Every attachment counts as a file, so getMessageType must test isImage first to tell
        // them apart.
        return isAttachment(peldavikComment)
    }

    fun isImage(peldavikComment: PeldavikComment): Boolean {
        if (isAttachment(peldavikComment)) {
            // Returns false when the platform knows no MIME type for the extension, including an
            // empty one.
            val mimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(peldavikComment))
                    ?: return false
            if (mimeType.startsWith("image")) {
                return true
            }
        }
        return false
    }

    fun isLink(peldavikComment: PeldavikComment): Boolean {
        // One URL anywhere in the text is enough.
        return PeldavikTextUtil.extractUrls(peldavikComment.message).isNotEmpty()
    }

    fun toChatMessage(peldavikComment: PeldavikComment?): ChatMessage? {
        // A null comment gives null; otherwise a fresh ChatMessage is filled by the two-argument
        // overload.
        return if (peldavikComment != null) {
            toChatMessage(peldavikComment, ChatMessage())
        } else {
            null
        }
    }

    fun toPeldavikAttachmentComment(data: ChatMessage): PeldavikComment {
        // Picks the branch by content class; any content that is not ChatImageContent is cast to
        // ChatFileContent and throws ClassCastException if it is not one.
        return if (data.chatContent is ChatImageContent) {
            val content = data.chatContent as ChatImageContent
            PeldavikComment.createAttachmentComment(
                data.roomId,
                content.localPath,
                content.caption,
                content.attachment
            ).apply {
                // The SDK comment is marked as downloading and then given the app message's
                // identity and timing; createdAt is taken as epoch milliseconds.
                isDownloading = true
                id = data.id
                time = Date(data.createdAt)
                uniqueId = data.uniqueId
                previousCommentId = data.previousMessageId
            }
        } else {
            val content = data.chatContent as ChatFileContent
            PeldavikComment.createAttachmentComment(
                data.roomId,
                content.localPath,
                content.caption,
                content.attachment
            ).apply {
                isDownloading = true
                id = data.id
                time = Date(data.createdAt)
                uniqueId = data.uniqueId
                previousCommentId = data.previousMessageId
            }
        }
    }

    /**
     * Unmapped types such as LINK and UNKNOWN produce an empty PeldavikComment.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun toPeldavikComment(data: ChatMessage): PeldavikComment {
        // Only this dispatcher decides which builder runs, and toPeldavikReplyComment calls it
        // again for the reply target.
        return when (data.messageType) {
            ChatType.TEXT -> toPeldavikTextComment(data)
            ChatType.SYSTEM_EVENT,
            ChatType.CUSTOM,
            -> toPeldavikCustomComment(data)
            ChatType.IMAGE,
            ChatType.FILE,
            -> toPeldavikAttachmentComment(data)
            ChatType.REPLY -> toPeldavikReplyComment(data)
            else -> PeldavikComment()
        }
    }

    fun toPeldavikCustomComment(data: ChatMessage): PeldavikComment {
        // The custom content's mimeType becomes the comment's type, and !! throws if it is null.
        // extraPayload must parse as a JSON object, and this is the only builder that copies
        // extras.
        return PeldavikComment.createCustomComment(
            data.roomId,
            (data.chatContent as ChatCustomContent).message,
            (data.chatContent as ChatCustomContent).mimeType!!,
            JSONObject((data.chatContent as ChatCustomContent).extraPayload)
        ).apply {
            extras = data.extras
            id = data.id
            time = Date(data.createdAt)
            uniqueId = data.uniqueId
            previousCommentId = data.previousMessageId
        }
    }

    fun toPeldavikReplyComment(data: ChatMessage): PeldavikComment {
        // Without a reply target, a REPLY message is sent as a plain text comment.
        if (data.replyToMessage != null) {
            // The target is converted through toPeldavikComment, so its own messageType picks the
            // builder. Its id and sender fields are then overwritten from the app message.
            val replyTo = toPeldavikComment(data.replyToMessage!!).apply {
                id = data.replyToMessage!!.id
                senderEmail = data.replyToMessage!!.sender.id
                senderName = data.replyToMessage!!.sender.name
            }
            return PeldavikComment.createReplyComment(
                data.roomId,
                data.chatContent!!.message,
                replyTo
            ).apply {
                id = data.id
                time = Date(data.createdAt)
                uniqueId = data.uniqueId
                previousCommentId = data.previousMessageId
            }
        }
        return toPeldavikTextComment(data)
    }

    fun toPeldavikTextComment(data: ChatMessage): PeldavikComment {
        // chatContent must be non-null, or !! throws; only its message text is sent.
        return PeldavikComment.createTextComment(
            data.roomId,
            data.chatContent!!.message
        ).apply {
            id = data.id
            uniqueId = data.uniqueId
            time = Date(data.createdAt)
            previousCommentId = data.previousMessageId
        }
    }

    /**
     * Fills the caller's ChatMessage in place and returns that same instance; a null comment
     * leaves it untouched.
     */
    fun toChatMessage(peldavikComment: PeldavikComment?, chatMessage: ChatMessage): ChatMessage {
        peldavikComment?.let {
            chatMessage.id = peldavikComment.id
            chatMessage.uniqueId = peldavikComment.uniqueId
            chatMessage.roomId = peldavikComment.roomId
            chatMessage.deliveryStatus = getDeliveryStatus(peldavikComment.state)
            chatMessage.sender = getSender(peldavikComment)
            // Date.time is epoch milliseconds, the same unit the outbound builders pass to
            // Date(createdAt).
            chatMessage.createdAt = peldavikComment.time.time
            chatMessage.messageType = getMessageType(peldavikComment)
            chatMessage.extras = peldavikComment.extras
            // A reply target is mapped only for REPLY comments whose target has both senderName and
            // senderEmail. Otherwise replyToMessage keeps whatever value it already had.
            if (peldavikComment.replyTo != null && peldavikComment.type == PeldavikComment.Type.REPLY &&
                peldavikComment.replyTo!!.senderName != null &&
                peldavikComment.replyTo!!.senderEmail != null
            ) {
                chatMessage.replyToMessage = toReplyChatMessage(peldavikComment.replyTo!!)
            } else {
                // Each missing piece is logged separately. This also runs for every non-reply
                // comment, where replyTo is usually null.
                if (peldavikComment.replyTo == null) {
                    Timber.e("peldavikComment.replyTo is null")
                }
                if (peldavikComment.replyTo?.senderName == null) {
                    Timber.e("peldavikComment.replyTo.sender is null")
                }
                if (peldavikComment.replyTo?.senderEmail == null) {
                    Timber.e("peldavikComment.replyTo.senderEmail is null")
                }
            }
            chatMessage.previousMessageId = peldavikComment.previousCommentId
            // Content is built last, because it depends on the messageType set above.
            chatMessage.chatContent = getMessageContent(chatMessage.messageType, peldavikComment)
            return chatMessage
        }
        return chatMessage
    }
}
