/*
 * Extension properties read the text, payload, caption, attachment name and URI from a
 * ChatMessage's content object. The attachment helpers depend on the marker format that
 * ChatMessageHelper writes. Progress and download notifications are posted to the main thread
 * through ChatUtil.
 */
package com.quadevel.madura.core.chat.utils

import android.net.Uri
import com.quadevel.madura.core.chat.data.models.ChatCustomContent
import com.quadevel.madura.core.chat.data.models.ChatFileContent
import com.quadevel.madura.core.chat.data.models.ChatImageContent
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatType
import com.quadevel.madura.core.chat.data.models.ChatUser
import com.quadevel.madura.core.chat.data.models.DownloadStatus
import kotlin.text.Regex

internal val ChatMessage.message
    get() = this.chatContent.message

/**
 * Messages without custom content report "{}" instead of null.
 */
internal val ChatMessage.extraPayload
    get() = (this.chatContent as? ChatCustomContent)?.extraPayload ?: "{}"

/**
 * Image and file content return their attachment, which may be null, and any other content returns
 * an empty string.
 */
internal val ChatMessage.attachmentName
    get(): String? {
        return when {
            this.chatContent is ChatImageContent -> (this.chatContent as ChatImageContent).attachment
            this.chatContent is ChatFileContent -> (this.chatContent as ChatFileContent).attachment
            else -> ""
        }
    }

internal val ChatMessage.caption
    get() : String? {
        return when {
            this.chatContent is ChatImageContent -> (this.chatContent as ChatImageContent).caption
            this.chatContent is ChatFileContent -> (this.chatContent as ChatFileContent).caption
            else -> ""
        }
    }

internal val ChatMessage.attachmentUri: Uri
    get() {
        // A message counts as an attachment only if its text carries both markers and its type is
        // FILE or IMAGE.
        if (!isAttachment) {
            throw RuntimeException("Current comment is not an attachment")
        }
        // Every marker is removed before trimming, so "[file] /a/b.png [/file]" parses as
        // /a/b.png.
        var text: String = message!!.replace(Regex("\\[file\\]"), "")
        text = text.replace(Regex("\\[/file\\]"), "")
        return Uri.parse(text.trim())
    }

internal val ChatMessage.isAttachment: Boolean
    get() {
        val message = message!!.trim()
        return message.startsWith("[file]") && message.endsWith(
            "[/file]",
        ) &&
            (this.messageType == ChatType.FILE || this.messageType == ChatType.IMAGE)
    }

internal val ChatMessage.isDownloading
    get() = if(messageType == ChatType.IMAGE) (this.chatContent as ChatImageContent).downloadStatus == DownloadStatus.DOWNLOADING
        else if (messageType == ChatType.FILE) (this.chatContent as ChatFileContent).downloadStatus == DownloadStatus.DOWNLOADING
        else false

internal val ChatMessage.extension
    get(): String {
        // A null attachmentName throws here.
        return ChatFileUtil.getExtension(this.attachmentName!!)
    }

internal fun ChatMessage.isMyMessage(chatUser: ChatUser?): Boolean = this.sender.id == chatUser?.id


internal fun ChatMessage.setProgressVal(percentage: Int) {
    // The posted runnable reads progress when it runs, so it reports whatever value was set most
    // recently by then.
    progress = percentage
    ChatUtil.runOnUIThread(Runnable {
        progressListener?.onProgress(this, progress)
    })
}

internal fun ChatMessage.setDownloading(downloading: Boolean) {
    ChatUtil.runOnUIThread(Runnable {
        downloadingListener?.onDownloading(this, downloading)
    })
}

internal fun ChatMessage.loadLinkPreviewData() {
}

/**
 * Runnables that are already posted still run, but the safe calls make them do nothing once the
 * listeners are cleared.
 */
fun ChatMessage.destroy() {
    this.progressListener = null
    this.downloadingListener = null
}
