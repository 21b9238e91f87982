/*
 * Loads a room's chat comments from the local data store or the remote API and hands them to
 * callbacks as ChatMessage lists on the Android main thread. Each public method builds an RxJava
 * pipeline. It fetches on an io or new thread, sorts with the shared CommentComparator so later
 * times come first, and converts each comment through ChatMessageHelper.toChatMessage, dropping
 * null results. It then calls callback.call, or callback.onError on failure. Older-message loading
 * checks whether the stored comments form an unbroken previousCommentId chain reaching the
 * reference message and falls back to the network when they do not.
 */
package com.quadevel.qchat.utils

import androidx.core.util.Pair
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatRoom
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.peldavik.sdk.chat.core.PeldavikCore
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import com.peldavik.sdk.chat.core.data.remote.PeldavikApi
import java.util.Collections
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

object ChatMessageProvider {

    /**
     * Drops every comment whose id is -1; order of the rest is kept.
     */
    private fun cleanFailedComments(peldavikComments: List<PeldavikComment>): List<PeldavikComment> {
        val comments = ArrayList<PeldavikComment>()
        for (peldavikComment in peldavikComments) {
            if (peldavikComment.id != -1L) {
                comments.add(peldavikComment)
            }
        }
        return comments
    }

    /**
     * One comparator instance is reused by every toSortedList call in this object; it sorts by
     * time descending, so index 0 holds the newest comment.
     */
    internal val commentComparator = CommentComparator()

    internal fun getCommentsFromLocal(
        roomId: Long,
        count: Int
    ): Observable<List<PeldavikComment>> {
        // The stored list is passed on unchanged, so its order is whatever the data store returns;
        // callers sort it themselves when order matters.
        return PeldavikCore.getDataStore().getComments(roomId, count).subscribeOn(Schedulers.io())
    }

    internal fun getCommentsFromNetwork(
        roomId: Long,
        lastCommentId: Long
    ): Observable<List<PeldavikComment>> {
        // Each emitted comment is stamped with the requested roomId before all of them are
        // collected into one list, sorted newest first, which is emitted once.
        return PeldavikApi.getInstance().getComments(roomId, lastCommentId)
            .doOnNext { it.roomId = roomId }
            .toSortedList(commentComparator)
            .subscribeOn(Schedulers.io())
    }

    /**
     * A list is chained when each comment's previousCommentId equals the next one's id, e.g. (id 30,
     * previous 20) then (id 20, previous 10). Empty and one-element lists pass.
     */
    internal fun isValidChainingComments(peldavikComments: List<PeldavikComment>): Boolean {
        val comments = cleanFailedComments(peldavikComments)
        var i = 0
        // One less than the count, so the look-ahead comments[i + 1] stays in range; an empty list
        // gives -1 and a single comment gives 0, so the loop never runs and the method returns
        // true.
        val size = comments.size - 1
        while (i < size) {
            // The ++i both advances and reads the next element; with three comments this compares
            // 0 with 1, then 1 with 2.
            if (comments[i].previousCommentId != comments[++i].id) {
                return false
            }
        }
        return true
    }

    /**
     * Holds only if the remaining comments form an unbroken chain and one of them has an id equal
     * to lastPeldavikComment's previousCommentId.
     */
    internal fun isValidOlderComments(comments: List<PeldavikComment>, lastPeldavikComment: PeldavikComment): Boolean {
        // An empty input fails here, but a non-empty input made only of -1 ids leaves hasLast true
        // and skips both checks below, so it returns true.
        if (comments.isEmpty()) return false
        val peldavikComments = cleanFailedComments(comments)
        // Nothing to look for when no valid comments remain or the last comment has no id yet
        var hasLast = !(peldavikComments.size > 0 && lastPeldavikComment.id != -1L)
        val size = peldavikComments.size
        // This branch returns before hasLast is used, so the single comment must itself point to
        // nothing (previous 0).
        if (size == 1) {
            // A single comment is accepted only when its previousCommentId is 0 and it is the
            // one lastPeldavikComment's previousCommentId points to.
            return peldavikComments[0].previousCommentId == 0L && lastPeldavikComment.previousCommentId == peldavikComments[0].id
        }
        var i = 0
        val lastIndex = size - 1
        while (i < lastIndex) {
            // Only indexes before the last are compared with lastPeldavikComment.
            if (!hasLast && peldavikComments[i].id == lastPeldavikComment.previousCommentId) {
                hasLast = true
            }
            // Example: lastPeldavikComment has previous 30 and the list is (id 30, previous 20),
            // (id 20, previous 10). At i = 0, hasLast becomes true, and 20 equals 20, so the
            // result is true.
            if (peldavikComments[i].previousCommentId != peldavikComments[++i].id) {
                return false
            }
        }
        return hasLast
    }

    /**
     * Only REPLY comments that have a head are touched. The first participant whose email matches
     * the head's senderEmail wins.
     */
    internal fun updateRepliedSender(comments: List<PeldavikComment>, roomId: Long) {
        // The room is read once; its members are scanned again for each REPLY comment, and
        // comments are changed in place with nothing returned.
        val peldavikChatRoom = PeldavikCore.getDataStore().getChatRoom(roomId)
        for (i in comments) {
            if (i.type == PeldavikComment.Type.REPLY) {
                val commentReplyHead = i.replyTo
                if (commentReplyHead != null) {
                    for (participant in peldavikChatRoom.members) {
                        if (commentReplyHead.senderEmail == participant.email) {
                            commentReplyHead.senderName = participant.name
                            // Reassigns the same head object after its senderName was set.
                            i.replyTo = commentReplyHead
                            break
                        }
                    }
                }
            }
        }
    }

    fun getChatMessages(
        roomId: Long,
        count: Int,
        callback: ChatServiceProtocol.Callback<Pair<ChatRoom, List<ChatMessage>>>
    ) {
        ChatRoomProvider.getInitChatRoomDataObservable(roomId, callback)
            .flatMap { pair ->
                val peldavikChatRoom = pair.first
                peldavikChatRoom?.let {
                    // The initial pair is emitted first, then the stored comments paired with the
                    // same room, so the callback can fire once for each emitted pair.
                    Observable.concat(
                        Observable.just(pair),
                        getCommentsFromLocal(roomId, count).map { comments ->
                            Pair(
                                peldavikChatRoom,
                                comments
                            )
                        }
                    )
                }
            }
            .filter { pair -> pair != null }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                val chatRoom = ChatRoomHelper.toChatRoom(pair.first!!)
                // Comments that ChatMessageHelper cannot convert come back null and are left out.
                val messages = mutableListOf<ChatMessage>()
                pair.second?.forEach {
                    ChatMessageHelper.toChatMessage(it)?.let {
                        messages.add(it)
                    }
                }
                val result: Pair<ChatRoom, List<ChatMessage>> = Pair(chatRoom, messages)
                callback.call(result)
            }, {
                Timber.e(it)
                callback.onError(it)
            })
    }

    fun getChatMessagesAfter(
        roomId: Long,
        messageId: Long,
        callback: ChatServiceProtocol.Callback<List<ChatMessage>>
    ) {
        // The catch covers only exceptions thrown while building and subscribing the chain;
        // failures inside the stream reach the onError handler below.
        try {
            Timber.d("Getting chat messages after $messageId")
            // Sorted newest first and then reversed, so the callback gets the oldest first; times
            // 9, 5, 3 arrive as 3, 5, 9.
            PeldavikApi.getInstance().getCommentsAfter(roomId, messageId)
                .doOnNext { it -> it.roomId = roomId }
                .toSortedList(commentComparator)
                .doOnNext { it -> Collections.reverse(it) }
                .doOnError { Timber.e(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ comments ->
                    Timber.d("Returning chat messages after $messageId to view")
                    val chatMessages = mutableListOf<ChatMessage>()
                    comments.forEach {
                        ChatMessageHelper.toChatMessage(it)?.let {
                            chatMessages.add(it)
                        }
                    }
                    callback.call(chatMessages)
                }, {
                    callback.onError(it)
                })
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            callback.onError(throwable)
        }
    }

    fun getChatMessagesOlderThan(
        chatMessage: ChatMessage,
        countOfMessages: Int,
        callback: ChatServiceProtocol.Callback<List<ChatMessage>>
    ) {
        Timber.d("Getting chat messages older than ${chatMessage.id}")
        // The converted reference's id drives both the local filter and the network request's
        // lastCommentId.
        val peldavikComment = ChatMessageHelper.toPeldavikComment(chatMessage)
        Timber.d("Getting chat messages from db older than {${chatMessage.id}}")
        // When the reference's id is -1 every stored comment is kept. Otherwise only those with a
        // strictly smaller id are kept.
        PeldavikCore.getDataStore().getOlderComments(peldavikComment, chatMessage.roomId, countOfMessages)
            .flatMap { Observable.from(it) }
            .filter { it -> if (peldavikComment.id != -1L) it.id < peldavikComment.id else true }
            .toSortedList(commentComparator)
            .map { comments ->
                Timber.d("Got chat messages from db older than {${chatMessage.id}} of size ${comments.size}")
                // The list is already sorted, so this keeps the first countOfMessages in
                // time-descending order. For example, 25 comments with a count of 20 give the top
                // 20.
                if (comments.size >= countOfMessages) {
                    comments.subList(0, countOfMessages)
                } else {
                    comments
                }
            }
            .doOnNext { it -> updateRepliedSender(it, chatMessage.roomId) }
            .flatMap { comments ->
                if (isValidOlderComments(comments, peldavikComment)) {
                    Timber.d("Got valid chat messages from db older than {${chatMessage.id}}")
                    Observable.from(comments).toSortedList(commentComparator)
                } else {
                    Timber.d("Got invalid chat messages from db older than ${chatMessage.id}, fetching from network")
                    // The network list gets the local comments whose state is at most
                    // STATE_SENDING appended after its sorted entries, and the combined list is
                    // not sorted again; the cast requires the network list to be an ArrayList.
                    getCommentsFromNetwork(chatMessage.roomId, peldavikComment.id).map {
                        Timber.d("Got chat messages from network older than ${chatMessage.id}")
                        // Keep the local comments whose state is at most STATE_SENDING next to the
                        // network ones
                        comments.forEach { comment ->
                            if (comment.state <= PeldavikComment.STATE_SENDING) {
                                (it as ArrayList<PeldavikComment>).add(comment)
                            }
                        }
                        it
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ comments ->
                Timber.d("Returning chat messages older than ${chatMessage.id} to view")
                // Unconvertible comments are skipped, so the callback may receive fewer than
                // countOfMessages items.
                val chatMessages = mutableListOf<ChatMessage>()
                comments.forEach {
                    ChatMessageHelper.toChatMessage(it)?.let {
                        chatMessages.add(it)
                    }
                }
                callback.call(chatMessages)
            }, {
                Timber.e(it)
                callback.onError(it)
            })
    }

    fun loadUntilMessage(
        roomId: Long,
        chatMessage: ChatMessage,
        callback: ChatServiceProtocol.Callback<List<ChatMessage>>
    ) {
        Timber.d("Getting chat messages until ${chatMessage.id}")
        val peldavikComment = ChatMessageHelper.toPeldavikComment(chatMessage)
        // The data store's list is kept only if it contains the reference comment by equals;
        // otherwise it becomes empty.
        PeldavikCore.getDataStore().getCommentsDownTo(peldavikComment, roomId)
            .map { comments -> if (comments.contains(peldavikComment)) comments else emptyList<PeldavikComment>() }
            .doOnNext { comments ->
                if (comments.isEmpty()) {
                    // Throwing inside doOnNext turns a missing reference into an error, which
                    // reaches callback.onError instead of an empty result.
                    throw IllegalStateException("Chat message not found")
                }
            }
            .flatMap { Observable.from(it) }
            .toSortedList(commentComparator)
            .flatMap { comments -> Observable.just(comments) }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ comments ->
                Timber.d("Returning chat messages until ${chatMessage.id} to view")
                // Null conversions are dropped, so the list can be shorter than the stored
                // comments.
                val chatMessages = mutableListOf<ChatMessage>()
                comments.forEach {
                    ChatMessageHelper.toChatMessage(it)?.let {
                        chatMessages.add(it)
                    }
                }
                callback.call(chatMessages)
            }, {
                Timber.e(it)
                callback.onError(it)
            })
    }
}
