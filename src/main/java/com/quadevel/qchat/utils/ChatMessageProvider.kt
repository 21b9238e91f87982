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
     * Drops every comment whose q() is -1; order of the rest is kept.
     */
    private fun cleanFailedComments(peldavikComments: List<PeldavikComment>): List<PeldavikComment> {
        val comments = ArrayList<PeldavikComment>()
        for (peldavikComment in peldavikComments) {
            if (peldavikComment.q() != -1L) {
                comments.add(peldavikComment)
            }
        }
        return comments
    }

    internal val commentComparator = CommentComparator()

    internal fun getCommentsFromLocal(
        roomId: Long,
        count: Int
    ): Observable<List<PeldavikComment>> {
        return PeldavikCore.u().p(roomId, count).subscribeOn(Schedulers.io())
    }

    internal fun getCommentsFromNetwork(
        roomId: Long,
        lastCommentId: Long
    ): Observable<List<PeldavikComment>> {
        return PeldavikApi.getInstance().getComments(roomId, lastCommentId)
            .doOnNext { it.e0(roomId) }
            .toSortedList(commentComparator)
            .subscribeOn(Schedulers.io())
    }

    /**
     * A list is chained when each comment's m() equals the next one's q(), e.g. (q 30, m 20) then
     * (q 20, m 10). Empty and one-element lists pass.
     */
    internal fun isValidChainingComments(peldavikComments: List<PeldavikComment>): Boolean {
        val comments = cleanFailedComments(peldavikComments)
        var i = 0
        val size = comments.size - 1
        while (i < size) {
            // The pre-increment both advances the loop and picks the next comment, so i must not
            // be bumped anywhere else.
            if (comments[i].m() != comments[++i].q()) {
                return false
            }
        }
        return true
    }

    /**
     * Holds only if the remaining comments form an unbroken chain and one of them has a q() equal
     * to lastPeldavikComment's m().
     */
    internal fun isValidOlderComments(comments: List<PeldavikComment>, lastPeldavikComment: PeldavikComment): Boolean {
        // Empty input is rejected before filtering.
        if (comments.isEmpty()) return false
        val peldavikComments = cleanFailedComments(comments)
        // Nothing to look for when no valid comments remain or the last comment has no id yet
        var hasLast = !(peldavikComments.size > 0 && lastPeldavikComment.q() != -1L)
        val size = peldavikComments.size
        if (size == 1) {
            // A single comment is accepted only when its m() is 0 and it is the one
            // lastPeldavikComment's m() points to.
            return peldavikComments[0].m() == 0L && lastPeldavikComment.m() == peldavikComments[0].q()
        }
        var i = 0
        val lastIndex = size - 1
        while (i < lastIndex) {
            // Only indexes before the last are compared with lastPeldavikComment.
            if (!hasLast && peldavikComments[i].q() == lastPeldavikComment.m()) {
                hasLast = true
            }
            if (peldavikComments[i].m() != peldavikComments[++i].q()) {
                return false
            }
        }
        return hasLast
    }

    /**
     * Only REPLY comments that have a head are touched. The first participant whose c() matches
     * the head's x() wins.
     */
    internal fun updateRepliedSender(comments: List<PeldavikComment>, roomId: Long) {
        val peldavikChatRoom = PeldavikCore.u().a(roomId)
        for (i in comments) {
            if (i.A() == PeldavikComment.Type.REPLY) {
                val commentReplyHead = i.t()
                if (commentReplyHead != null) {
                    for (participant in peldavikChatRoom.f()) {
                        if (commentReplyHead.x() == participant.c()) {
                            commentReplyHead.g0(participant.g())
                            i.c0(commentReplyHead)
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
                // Comments the helper cannot convert are left out, so the list can be shorter than
                // the input.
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
        try {
            Timber.d("Getting chat messages after $messageId")
            // Only exceptions thrown while this chain is built and subscribed reach the catch
            // below.
            PeldavikApi.getInstance().getCommentsAfter(roomId, messageId)
                .doOnNext { it -> it.e0(roomId) }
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
        val peldavikComment = ChatMessageHelper.toPeldavikComment(chatMessage)
        Timber.d("Getting chat messages from db older than {${chatMessage.id}}")
        // When the reference's q() is -1 every stored comment is kept. Otherwise only those with a
        // strictly smaller q() are kept.
        PeldavikCore.u().b(peldavikComment, chatMessage.roomId, countOfMessages)
            .flatMap { Observable.from(it) }
            .filter { it -> if (peldavikComment.q() != -1L) it.q() < peldavikComment.q() else true }
            .toSortedList(commentComparator)
            .map { comments ->
                Timber.d("Got chat messages from db older than {${chatMessage.id}} of size ${comments.size}")
                // The list is already sorted, so this keeps the first countOfMessages in
                // z()-descending order. For example, 25 comments with a count of 20 give the top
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
                    getCommentsFromNetwork(chatMessage.roomId, peldavikComment.q()).map {
                        Timber.d("Got chat messages from network older than ${chatMessage.id}")
                        // Keep the local comments whose state is at most 1 next to the network ones
                        comments.forEach { comment ->
                            if (comment.y() <= 1) {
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
        PeldavikCore.u().c(peldavikComment, roomId)
            .map { comments -> if (comments.contains(peldavikComment)) comments else emptyList<PeldavikComment>() }
            .doOnNext { comments ->
                if (comments.isEmpty()) {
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
