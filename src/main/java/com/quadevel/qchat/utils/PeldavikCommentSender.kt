/*
 * Sends outgoing chat messages to the Peldavik backend, choosing a text, custom, reply or
 * attachment path from the message type. Each path converts the ChatMessage into a PeldavikComment
 * and saves it to the local data store when the request is subscribed. It then posts the comment
 * on an IO thread and hands the converted result or the error to the callback on the Android main
 * thread. Attachments first upload the local file, mirroring progress into both the comment and
 * the ChatMessage, then post a comment carrying the returned URL. The success and failure helpers
 * both read the stored copy, so success never lowers a stored state, and failure writes only while
 * the stored state is at most STATE_SENDING.
 */
package com.quadevel.qchat.utils

import com.quadevel.madura.core.chat.data.models.ChatFileContent
import com.quadevel.madura.core.chat.data.models.ChatImageContent
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatType
import com.quadevel.madura.core.chat.data.models.event.ChatMessageFailedEvent
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.quadevel.madura.core.chat.utils.setProgressVal
import com.peldavik.sdk.chat.core.PeldavikCore
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import com.peldavik.sdk.chat.core.data.remote.PeldavikApi
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import retrofit2.HttpException
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import java.io.File

object PeldavikCommentSender {
    private fun sendTextMessage(data: ChatMessage, callback: ChatServiceProtocol.Callback<ChatMessage>) {
        val peldavikComment = ChatMessageHelper.toPeldavikTextComment(data)
        sendComment(peldavikComment, data, callback)
    }

    private fun sendCustomMessage(data: ChatMessage, callback: ChatServiceProtocol.Callback<ChatMessage>) {
        val peldavikComment = ChatMessageHelper.toPeldavikCustomComment(data)
        sendComment(peldavikComment, data, callback)
    }

    private fun sendReplyMessage(data: ChatMessage, callback: ChatServiceProtocol.Callback<ChatMessage>) {
        val peldavikComment = ChatMessageHelper.toPeldavikReplyComment(data)
        sendComment(peldavikComment, data, callback)
    }

    private fun sendImage(data: ChatMessage, callback: ChatServiceProtocol.Callback<ChatMessage>) {
        Timber.d("Uploading image message: ${data.chatContent}")
        val peldavikComment = ChatMessageHelper.toPeldavikAttachmentComment(data)

        try {
            val progressListener = object : PeldavikApi.ProgressListener {
                override fun onProgress(progress: Long) {
                    // Both the comment and the ChatMessage get the same Int value, so the two
                    // progress values stay in step.
                    val progressInt = progress.toInt()
                    peldavikComment.progress = progressInt
                    data.setProgressVal(progressInt)
                    Timber.d("Uploaded $progress of image message: $peldavikComment")
                }
            }
            // Any content that is not ChatImageContent is read as ChatFileContent.
            val file = if (data.chatContent is ChatImageContent) {
                File((data.chatContent as ChatImageContent).localPath)
            } else {
                File((data.chatContent as ChatFileContent).localPath)
            }
            // Saving on subscribe puts the comment in the store before any failure, so
            // commentFail's hasComment check passes and a pending or failed state can be recorded.
            PeldavikApi.getInstance().uploadFile(file, progressListener)
                    .doOnSubscribe { PeldavikCore.getDataStore().saveComment(peldavikComment) }
                    .flatMap { uri ->
                        peldavikComment.setAttachmentUrl(uri.toString())
                        Timber.d("Sending image message: $peldavikComment")
                        PeldavikApi.getInstance().postComment(peldavikComment)
                    }
                    .doOnNext { sent ->
                        Timber.d("Sent image message: $sent")
                        // Links the local file path to the sent comment's room and id, so the
                        // stored comment points at the file already on the device.
                        PeldavikCore.getDataStore().saveLocalPath(sent.roomId, sent.id, file.absolutePath)
                        peldavikComment.isDownloading = false
                        // Plays the role that updateStateOnPeldavik plays in sendComment, raising
                        // the stored state before the main-thread callback runs.
                        commentSuccess(sent)
                    }
                    .doOnError { throwable ->
                        commentFail(throwable, peldavikComment)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ sent ->
                        Timber.d("Updating view for sent image message: $sent")
                        // The server's comment is merged with the original ChatMessage so the
                        // caller receives the sent version of its own message.
                        callback.call(ChatMessageHelper.toChatMessage(sent, data))
                    }, { throwable ->
                        Timber.e(throwable)
                        callback.onError(throwable)
                    })
        } catch (e: NullPointerException) {
            Timber.d("Error Uploading image message: ${data.chatContent}")
            Timber.e(e)
            callback.onError(e)
        }
    }

    /**
     * Returns true once a send has started for TEXT, CUSTOM, IMAGE, FILE or REPLY. For any other
     * type it returns false and the callback is never called.
     */
    fun sendMessage(data: ChatMessage, callback: ChatServiceProtocol.Callback<ChatMessage>): Boolean {
        when (data.messageType) {
            ChatType.TEXT -> {
                sendTextMessage(data, callback)
                return true
            }
            ChatType.CUSTOM -> {
                sendCustomMessage(data, callback)
                return true
            }
            // Both types go through the file-upload path. Only the content class used for the
            // local path differs.
            ChatType.IMAGE, ChatType.FILE -> {
                sendImage(data, callback)
                return true
            }
            ChatType.REPLY -> {
                sendReplyMessage(data, callback)
                return true
            }
            else -> {}
        }
        return false
    }

    private fun sendComment(peldavikComment: PeldavikComment, data: ChatMessage, callback: ChatServiceProtocol.Callback<ChatMessage>) {
        Timber.d("Sending text message: ${data.chatContent.message}")
        // The steps run in this order: save on subscribe, post, update the stored state, then call
        // back on the main thread.
        PeldavikApi.getInstance().postComment(peldavikComment)
                .doOnSubscribe { PeldavikCore.getDataStore().saveComment(peldavikComment) }
                .doOnNext {
                    // Runs on the IO side before the callback, so the store already holds
                    // STATE_ON_SERVER or a higher stored state when the caller is notified.
                    updateStateOnPeldavik(it)
                }
                .doOnError { throwable ->
                    Timber.d("Failed sending text message: ${data.chatContent.message}")
                    Timber.e(throwable)
                    commentFail(throwable, peldavikComment)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Sent text message: ${data.chatContent.message}")
                    callback.call(ChatMessageHelper.toChatMessage(it, data))
                }, {
                    Timber.d("Failed sending text message: ${data.chatContent.message}")
                    Timber.e(it)
                    callback.onError(it)
                })
    }

    /**
     * Used by the attachment path after a successful post, with the same steps as
     * updateStateOnPeldavik.
     */
    internal fun commentSuccess(peldavikComment: PeldavikComment) {
        peldavikComment.state = PeldavikComment.STATE_ON_SERVER
        val lastSavedComment = PeldavikCore.getDataStore().getComment(peldavikComment.uniqueId)
        // After setting STATE_ON_SERVER, if the stored copy's state is larger than this comment's,
        // that state is set instead. For example, a stored STATE_DELIVERED is kept.
        if (lastSavedComment != null && lastSavedComment.state > peldavikComment.state)
            peldavikComment.state = lastSavedComment.state
        PeldavikCore.getDataStore().saveComment(peldavikComment)
    }

    /**
     * Because isAttachment alone returns true, any error on an attachment comment ends in
     * STATE_FAILED and never in STATE_PENDING.
     */
    private fun mustFailed(throwable: Throwable, peldavikComment: PeldavikComment): Boolean {
        // Only an HTTP status of 400 or above, a JSONException or isAttachment being true count
        // here. Other errors, such as an IOException or a 3xx HttpException, return false.
        return (throwable is HttpException && throwable.code() >= 400)
                || throwable is JSONException || peldavikComment.isAttachment
    }

    internal fun commentFail(throwable: Throwable, peldavikComment: PeldavikComment) {
        // When hasComment returns false, nothing is written and no failure event is posted.
        if (!PeldavikCore.getDataStore().hasComment(peldavikComment)) {
            return
        }

        // Errors that mustFailed rejects write STATE_PENDING. Errors it accepts write STATE_FAILED
        // and also post a ChatMessageFailedEvent.
        var state = PeldavikComment.STATE_PENDING
        if (mustFailed(throwable, peldavikComment)) {
            // A failed comment is no longer treated as transferring.
            peldavikComment.isDownloading = false
            state = PeldavikComment.STATE_FAILED
            // Listeners learn of the failure from the comment's room id and id. Pending outcomes
            // post no event.
            EventBus.getDefault().post(ChatMessageFailedEvent(peldavikComment.roomId, peldavikComment.id))
        }

        val lastSavedComment = PeldavikCore.getDataStore().getComment(peldavikComment.uniqueId)
        // A stored state above STATE_SENDING (for example the STATE_ON_SERVER that commentSuccess
        // sets) is not overwritten here. A missing stored comment counts as STATE_PENDING, so the
        // write goes ahead.
        if (lastSavedComment?.state ?: PeldavikComment.STATE_PENDING > PeldavikComment.STATE_SENDING) return
        // The state is assigned only after the guard passes, so a skipped write also leaves the
        // in-memory comment's state unchanged.
        peldavikComment.state = state
        PeldavikCore.getDataStore().saveComment(peldavikComment)
    }

    /**
     * The comment's state becomes the higher of STATE_ON_SERVER and the stored state before
     * saving. This keeps a later or repeated success from lowering what the store already holds.
     */
    internal fun updateStateOnPeldavik(peldavikComment: PeldavikComment) {
        peldavikComment.state = PeldavikComment.STATE_ON_SERVER
        val lastSavedComment = PeldavikCore.getDataStore().getComment(peldavikComment.uniqueId)
        if (lastSavedComment != null && lastSavedComment.state > peldavikComment.state)
            peldavikComment.state = lastSavedComment.state
        PeldavikCore.getDataStore().saveComment(peldavikComment)
    }

}
