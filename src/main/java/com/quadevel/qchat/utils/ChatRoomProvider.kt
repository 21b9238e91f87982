package com.quadevel.qchat.utils

import androidx.core.util.Pair
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatRoom
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.peldavik.sdk.chat.core.PeldavikCore
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import com.peldavik.sdk.chat.core.data.remote.PeldavikApi
import com.peldavik.sdk.chat.core.util.PeldavikAndroidUtil
import com.peldavik.sdk.chat.core.util.PeldavikErrorLogger
import com.peldavik.sdk.chat.core.util.PeldavikRxExecutor
import java.util.Collections
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

object ChatRoomProvider {
    val TAG = ChatRoomProvider::class.java.simpleName

    /**
     * Reads the stored room first and goes to the network only when none is stored.
     */
    fun getChatRoom(
        roomId: String, onSuccess: Callback<PeldavikChatRoom>,
        onError: Callback<Throwable>
    ) {
        getChatRoom(roomId, true, onSuccess, onError)
    }

    private fun fetchFromNetwork(
        roomId: String,
        onSuccess: Callback<PeldavikChatRoom>,
        onError: Callback<Throwable>
    ) {
        try {
            Timber.a(" getChatRoom roomId %s ", roomId)
            // A non-numeric roomId makes toLong() throw NumberFormatException, a RuntimeException,
            // which the catch below handles.
            val observable = PeldavikApi.getInstance().getChatRoom(roomId.toLong())
                .i { peldavikChatRoom ->
                    PeldavikCore.u().n(peldavikChatRoom)
                }.K(Schedulers.c())
                .x(AndroidSchedulers.b())
            PeldavikRxExecutor.a(observable, object : PeldavikRxExecutor.Listener<PeldavikChatRoom> {
                override fun onSuccess(peldavikChatRoom: PeldavikChatRoom?) {
                    Timber.a(" fetchFromNetwork getChatRoom onSuccess roomId %s ", roomId)
                    // A null room from the server becomes an error, so onSuccess only ever
                    // receives a non-null room.
                    peldavikChatRoom?.let {
                        onSuccess.call(it)
                    } ?: run {
                        val throwable = Throwable("No Peldavik room found for the ID")
                        onError.call(throwable)
                    }
                }

                override fun onError(throwable: Throwable) {
                    Timber.a("Exception occurred: ",throwable)
                    onError.call(throwable)
                }

            })
        } catch (e: RuntimeException) {
            Timber.b("Exception occurred: %s", e.localizedMessage)
        }
    }

    fun getChatRooms(roomIds: List<String>, callback: ChatServiceProtocol.Callback<List<ChatRoom>>) {
        // Every id must parse as a Long. This loop runs before the try, so one non-numeric entry
        // throws NumberFormatException straight to the caller.
        val ids = ArrayList<Long>()
        roomIds.forEach {
            ids.add(it.toLong())
        }
        try {
            PeldavikRxExecutor.a(PeldavikApi.getInstance().getChatRooms(ids, ArrayList(), true)
                .i { peldavikChatRoomList ->
                    peldavikChatRoomList.forEach{ PeldavikCore.u().n(it) }
                }
                .K(Schedulers.c())
                .x(AndroidSchedulers.b()),
                object : PeldavikRxExecutor.Listener<List<PeldavikChatRoom?>> {
                    override fun onSuccess(peldavikChatRoomList: List<PeldavikChatRoom?>) {
                        val chatRooms = ArrayList<ChatRoom>()
                        // Rooms are ordered by e().q(), largest first. Null rooms and null keys
                        // sort last, and null rooms are then dropped.
                        peldavikChatRoomList.sortedByDescending { it?.e()?.q() }.forEach { room -> room?.let { chatRooms.add(ChatRoomHelper.toChatRoom(it)) } }
                        callback.call(chatRooms)
                    }

                    override fun onError(throwable: Throwable) {
                        Timber.b("Exception occurred: %s", throwable.localizedMessage)
                        callback.onError(throwable)
                    }
                })
        } catch (e: RuntimeException) {
            Timber.b("Exception occurred: %s", e.localizedMessage)
            callback.onError(e)
        }
    }

    fun getInitChatRoomData(
        roomId: Long,
        callback: ChatServiceProtocol.Callback<Pair<ChatRoom, List<ChatMessage>>>
    ) {
        Timber.a("Getting init room data for $roomId")
        val observable = PeldavikApi.getInstance().getChatRoomComments(roomId)
            .i {
                // Comments are ordered by z(), largest first, before they are stored and passed
                // on.
                Collections.sort(it.b) { o1, o2 -> o2.z().compareTo(o1.z()) }
                PeldavikCore.u().n(it.a)
                it.b?.forEach {
                    PeldavikCore.u().e(it)
                }
            }
            .K(Schedulers.c())
            .x(AndroidSchedulers.b())
        PeldavikRxExecutor.a(
            observable,
            object : PeldavikRxExecutor.Listener<Pair<PeldavikChatRoom, List<PeldavikComment>>> {
                override fun onSuccess(result: Pair<PeldavikChatRoom, List<PeldavikComment>>) {
                    Timber.a("Got init room data for $roomId, message size " + result.b?.size)
                    // The result must carry a room; a null one throws here instead of reaching
                    // onError.
                    val chatRoom = ChatRoomHelper.toChatRoom(result.a!!)
                    val chatMessages = ArrayList<ChatMessage>()
                    result.b?.forEach {
                        val chatMessage = ChatMessageHelper.toChatMessage(it)
                        // Comments the helper cannot convert are skipped, so the list can be
                        // shorter than result.b.
                        chatMessage?.let { chatMessages.add(it) }
                    }
                    val pair = Pair.a(chatRoom, chatMessages)
                    callback.call(pair)
                }

                override fun onError(throwable: Throwable) {
                    Timber.c(throwable)
                    callback.onError(throwable)
                }
            })
    }

    /**
     * Here callback is used only for onError; the room and comments reach the caller through the
     * returned Observable.
     */
    fun getInitChatRoomDataObservable(
        roomId: Long,
        callback: ChatServiceProtocol.Callback<Pair<ChatRoom, List<ChatMessage>>>
    ): Observable<Pair<PeldavikChatRoom, List<PeldavikComment>>> {
        Timber.a("Getting init room data for $roomId")
        return PeldavikApi.getInstance().getChatRoomComments(roomId)
                .h { throwable ->
                    PeldavikErrorLogger.d(throwable)
                    throwable.printStackTrace()
                    PeldavikAndroidUtil.d {
                        callback.onError(throwable)
                    }
                }
                .i {
                    // Same ordering as getInitChatRoomData: z() descending.
                    Collections.sort(it.b) { o1, o2 -> o2.z().compareTo(o1.z()) }
                    PeldavikCore.u().n(it.a)
                }
                .i {
                    it.b?.forEach { PeldavikCore.u().e(it) }
                }
                .K(Schedulers.c())
                .A { null }
    }

    fun getChatRoom(
        roomId: String,
        fetchCache: Boolean,
        onSuccess: Callback<PeldavikChatRoom>,
        onError: Callback<Throwable>
    ) {

        // This check comes before any cache or network access, so callers get onError rather than
        // a failure from the calls below.
        if (!PeldavikCore.F()) {
            val throwable = Throwable("Peldavik not setup yet")
            onError.call(throwable)
            return
        }

        Timber.a(" getChatRoom roomId %s fetchCache %s ", roomId, fetchCache)

        if (fetchCache) {
            // A non-numeric roomId throws NumberFormatException here, outside any try.
            val savedPeldavikRoom: PeldavikChatRoom? = PeldavikCore.u().a(roomId.toLong())
            Timber.b("savedPeldavikRoom: %s", savedPeldavikRoom)
            if (savedPeldavikRoom != null) {
                onSuccess.call(savedPeldavikRoom)
            } else {
                fetchFromNetwork(roomId, onSuccess, onError)
            }
        } else {
            // With fetchCache false, the stored room is ignored and the network is always used.
            fetchFromNetwork(roomId, onSuccess, onError)
        }
    }



    /**
     * The same interface serves both the success and error paths, typed by T.
     */
    interface Callback<T> {
        fun call(data: T)
    }
}
