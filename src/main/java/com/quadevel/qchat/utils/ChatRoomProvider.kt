/*
 * Loads chat rooms and their comments from the remote chat API, saves each result in the SDK data
 * store, and hands the results to callbacks. Requests are Rx observables that run on the io
 * scheduler. Most are observed on the Android main thread and passed to PeldavikRxExecutor, whose
 * listener forwards success or failure. The public getChatRoom first checks the login state, then
 * may answer from the data store before it falls back to fetchFromNetwork. The multi-room and
 * room-with-comments loaders convert SDK models through ChatRoomHelper and ChatMessageHelper.
 */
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

    fun getChatRoom(
        roomId: String, onSuccess: Callback<PeldavikChatRoom>,
        onError: Callback<Throwable>
    ) {
        // Defaults fetchCache to true, so a stored room is returned without any network call when
        // the data store has one.
        getChatRoom(roomId, true, onSuccess, onError)
    }

    private fun fetchFromNetwork(
        roomId: String,
        onSuccess: Callback<PeldavikChatRoom>,
        onError: Callback<Throwable>
    ) {
        try {
            Timber.d(" getChatRoom roomId %s ", roomId)
            // A non-numeric roomId makes toLong() throw NumberFormatException, which the catch
            // below reports through onError. The room is saved in doOnNext on the io thread before
            // it is switched to the main thread, so the store already holds it when onSuccess
            // runs.
            val observable = PeldavikApi.getInstance().getChatRoom(roomId.toLong())
                .doOnNext { peldavikChatRoom ->
                    PeldavikCore.getDataStore().saveChatRoom(peldavikChatRoom)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            PeldavikRxExecutor.execute(observable, object : PeldavikRxExecutor.Listener<PeldavikChatRoom> {
                override fun onSuccess(peldavikChatRoom: PeldavikChatRoom?) {
                    Timber.d(" fetchFromNetwork getChatRoom onSuccess roomId %s ", roomId)
                    // A null room is turned into an error, so onSuccess only ever receives a
                    // non-null room.
                    peldavikChatRoom?.let {
                        onSuccess.call(it)
                    } ?: run {
                        val throwable = Throwable("No Peldavik room found for the ID")
                        onError.call(throwable)
                    }
                }

                override fun onError(throwable: Throwable) {
                    Timber.d("Exception occurred: ",throwable)
                    onError.call(throwable)
                }

            })
        } catch (e: RuntimeException) {
            // Only exceptions thrown while building or starting the request land here; errors the
            // observable emits later reach the listener's onError instead.
            Timber.e("Exception occurred: %s", e.localizedMessage)
            onError.call(e)
        }
    }

    fun getChatRooms(roomIds: List<String>, callback: ChatServiceProtocol.Callback<List<ChatRoom>>) {
        // The ids are converted before the try block, so a non-numeric id throws
        // NumberFormatException out to the caller rather than reaching callback.onError.
        val ids = ArrayList<Long>()
        roomIds.forEach {
            ids.add(it.toLong())
        }
        try {
            PeldavikRxExecutor.execute(PeldavikApi.getInstance().getChatRooms(ids, ArrayList(), true)
                .doOnNext { peldavikChatRoomList ->
                    peldavikChatRoomList.forEach{ PeldavikCore.getDataStore().saveChatRoom(it) }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                object : PeldavikRxExecutor.Listener<List<PeldavikChatRoom?>> {
                    override fun onSuccess(peldavikChatRoomList: List<PeldavikChatRoom?>) {
                        val chatRooms = ArrayList<ChatRoom>()
                        // Rooms are ordered by lastComment.id, largest first. Null rooms and null keys
                        // sort last, and null rooms are then dropped.
                        peldavikChatRoomList.sortedByDescending { it?.lastComment?.id }.forEach { room -> room?.let { chatRooms.add(ChatRoomHelper.toChatRoom(it)) } }
                        // An empty response, or one holding only null rooms, is delivered as an
                        // empty list rather than as an error.
                        callback.call(chatRooms)
                    }

                    override fun onError(throwable: Throwable) {
                        Timber.e("Exception occurred: %s", throwable.localizedMessage)
                        callback.onError(throwable)
                    }
                })
        } catch (e: RuntimeException) {
            Timber.e("Exception occurred: %s", e.localizedMessage)
            callback.onError(e)
        }
    }

    fun getInitChatRoomData(
        roomId: Long,
        callback: ChatServiceProtocol.Callback<Pair<ChatRoom, List<ChatMessage>>>
    ) {
        Timber.d("Getting init room data for $roomId")
        // No try/catch wraps this request, so exceptions thrown while building it propagate to the
        // caller instead of reaching callback.onError.
        val observable = PeldavikApi.getInstance().getChatRoomComments(roomId)
            .doOnNext {
                // Comments are ordered by time, largest first, before they are stored and passed
                // on.
                Collections.sort(it.second) { o1, o2 -> o2.time.compareTo(o1.time) }
                // The sort above reorders the emitted list in place, so onSuccess later sees the
                // comments newest first, for example times 30, 20, 10.
                PeldavikCore.getDataStore().saveChatRoom(it.first)
                it.second?.forEach {
                    PeldavikCore.getDataStore().saveComment(it)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        PeldavikRxExecutor.execute(
            observable,
            object : PeldavikRxExecutor.Listener<Pair<PeldavikChatRoom, List<PeldavikComment>>> {
                override fun onSuccess(result: Pair<PeldavikChatRoom, List<PeldavikComment>>) {
                    Timber.d("Got init room data for $roomId, message size " + result.second?.size)
                    val chatRoom = ChatRoomHelper.toChatRoom(result.first!!)
                    // Messages are added in the order of result.second, so they keep the
                    // time-descending order set in doOnNext.
                    val chatMessages = ArrayList<ChatMessage>()
                    result.second?.forEach {
                        val chatMessage = ChatMessageHelper.toChatMessage(it)
                        // Comments the helper cannot convert are skipped, so the list can be
                        // shorter than result.second.
                        chatMessage?.let { chatMessages.add(it) }
                    }
                    val pair: Pair<ChatRoom, List<ChatMessage>> = Pair.create(chatRoom, chatMessages)
                    callback.call(pair)
                }

                override fun onError(throwable: Throwable) {
                    Timber.e(throwable)
                    callback.onError(throwable)
                }
            })
    }

    /**
     * Returns the observable without subscribing, so nothing is fetched or stored until the caller
     * subscribes. No observeOn is applied, so downstream work runs on an io thread unless the
     * caller adds a scheduler. The callback is used only for errors; callback.call is never
     * invoked.
     */
    fun getInitChatRoomDataObservable(
        roomId: Long,
        callback: ChatServiceProtocol.Callback<Pair<ChatRoom, List<ChatMessage>>>
    ): Observable<Pair<PeldavikChatRoom, List<PeldavikComment>>> {
        Timber.d("Getting init room data for $roomId")
        // After an error has been logged and reported, onErrorReturn replaces it with a single
        // null emission, so subscribers get null and then completion instead of onError.
        return PeldavikApi.getInstance().getChatRoomComments(roomId)
                .doOnError { throwable ->
                    PeldavikErrorLogger.log(throwable)
                    throwable.printStackTrace()
                    // doOnError runs on the io thread, so the callback is posted to the UI thread.
                    PeldavikAndroidUtil.runOnUiThread {
                        callback.onError(throwable)
                    }
                }
                .doOnNext {
                    // Same ordering as getInitChatRoomData: time descending.
                    Collections.sort(it.second) { o1, o2 -> o2.time.compareTo(o1.time) }
                    PeldavikCore.getDataStore().saveChatRoom(it.first)
                }
                .doOnNext {
                    // This second doOnNext runs after the one above for each emission, so the room
                    // is saved before its comments, and the comments are saved already sorted.
                    it.second?.forEach { PeldavikCore.getDataStore().saveComment(it) }
                }
                .subscribeOn(Schedulers.io())
                .onErrorReturn { null }
    }

    fun getChatRoom(
        roomId: String,
        fetchCache: Boolean,
        onSuccess: Callback<PeldavikChatRoom>,
        onError: Callback<Throwable>
    ) {

        // The login check comes before any id parsing or store access, and a failure is reported
        // synchronously on the calling thread.
        if (!PeldavikCore.isLoggedIn()) {
            val throwable = Throwable("Peldavik not setup yet")
            onError.call(throwable)
            return
        }

        Timber.d(" getChatRoom roomId %s fetchCache %s ", roomId, fetchCache)

        if (fetchCache) {
            // This toLong() is outside any try, so with fetchCache true a non-numeric roomId
            // throws to the caller.
            val savedPeldavikRoom: PeldavikChatRoom? = PeldavikCore.getDataStore().getChatRoom(roomId.toLong())
            Timber.e("savedPeldavikRoom: %s", savedPeldavikRoom)
            if (savedPeldavikRoom != null) {
                // A cache hit calls onSuccess synchronously on the calling thread, while network
                // results arrive later on the main thread.
                onSuccess.call(savedPeldavikRoom)
            } else {
                fetchFromNetwork(roomId, onSuccess, onError)
            }
        } else {
            fetchFromNetwork(roomId, onSuccess, onError)
        }
    }



    /**
     * Single-method callback that getChatRoom uses for both outcomes through two separate
     * instances, unlike ChatServiceProtocol.Callback, which pairs call with onError.
     */
    interface Callback<T> {
        fun call(data: T)
    }
}
