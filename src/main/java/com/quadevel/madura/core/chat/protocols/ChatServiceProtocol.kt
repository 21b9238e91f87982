/*
 * Declares the contract a chat backend implements for the rest of the app. A caller first runs
 * init, which returns the protocol so calls can be chained, and then logs in through a
 * host-supplied delegate. Room, custom and user-status listening come as matched listen and
 * unListen calls, plus an optIn and optOut pair. Fetches, downloads and sends report back through
 * the nested Callback, either to call or to onError. Account, config, cached path and
 * latest-message getters return their values directly.
 */
package com.quadevel.madura.core.chat.protocols

import android.app.Application
import androidx.core.util.Pair
import com.google.firebase.messaging.RemoteMessage
import com.quadevel.madura.core.chat.data.models.ChatAccount
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatRoom
import com.quadevel.madura.core.chat.data.models.ChatRoomCustomEvent
import com.quadevel.madura.core.chat.data.models.ChatServiceConfig
import com.quadevel.madura.core.chat.delegates.ChatAuthStateListener
import com.quadevel.madura.core.chat.delegates.ChatAuthenticationDelegate
import com.quadevel.madura.core.chat.delegates.ChatRoomDelegate
import com.quadevel.madura.core.chat.listeners.ChatRoomEventListener
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

/**
 * Service Protocol class dealing with the exposed abstract
 * methods for the Halo Chat Service
 */
interface ChatServiceProtocol {

    /**
     * The delegate may be null here, but getChatRoomDelegate declares a non-null return.
     */
    fun init(application: Application, configuration: ChatServiceConfig, delegate: ChatRoomDelegate?): ChatServiceProtocol

    /**
     * @param authDelegate implemented by host application to log in
     * @param authStateListener notified about the authentication state
     */
    fun logIn(authDelegate: ChatAuthenticationDelegate, authStateListener: ChatAuthStateListener?)

    /**
     * Null return means no account is available, for example before logIn completes.
     */
    fun getChatAccount(): ChatAccount?

    fun logout(): Boolean

    fun isLoggedIn(): Boolean

    /**
     * The Boolean reports whether the event was handed off for the given room id string.
     */
    fun sendCustomEvent(eventData: ChatRoomCustomEvent, roomId: String): Boolean

    fun setCustomHeaders(customHeader: JSONObject)

    fun getChatConfig(): ChatServiceConfig

    fun getChatRoomDelegate(): ChatRoomDelegate

    /**
     * Pairs with getLastImagePath, which returns null when nothing has been cached.
     */
    fun cacheLastImagePath(path: String)

    fun getLastImagePath(): String?

    fun registerForUserNotification(deviceToken: String)

    /**
     * Used to listen to room events
     */
    fun listenChatRoomEvent(chatRooms: List<ChatRoom>?)

    /**
     * Listens to custom events of the given room
     */
    fun listenCustomRoomEvent(roomId: Long)

    /**
     * Undoes listenCustomRoomEvent for the same room id.
     */
    fun unListenCustomRoomEvent(roomId: Long)

    /**
     * Undoes listenChatRoomEvent; the list may be null, as in the matching call.
     */
    fun unListenChatRoomEvent(chatRooms: List<ChatRoom>?)

    fun setLastChatActivity(isRealTimeEnabled: Boolean, roomId: Long)

    /**
     * One result channel for async work: exactly one of call or onError is expected per request.
     */
    interface Callback<T> {

        fun call(t: T)

        fun onError(throwable: Throwable)
    }

    fun loadUntilMessage(roomId: Long, chatMessage: ChatMessage, callback: Callback<List<ChatMessage>>)

    fun clearRoomUnreadCount(chatRoom: ChatRoom)

    fun setMessageRead(roomId: Long, messageId: Long)

    fun getLocalPath(commentId: Long): File?

    fun downloadFile(chatMessage: ChatMessage, callback: Callback<File>)

    fun setUserTyping(chatRoomId: Long, typing: Boolean)

    /**
     * The Boolean tells the caller whether this push payload was consumed by the chat layer.
     */
    fun parsePN(data: RemoteMessage): Boolean

    fun deleteMessage(chatMessage: ChatMessage)

    fun getInitChatRoomData(peldavikRoomId: Long, callback: Callback<Pair<ChatRoom, List<ChatMessage>>>)

    fun getRoomDetail(channel: String, callback: Callback<ChatRoom>)

    /**
     * Overload of getRoomDetail that adds an isSync flag.
     */
    fun getRoomDetail(channel: String, isSync: Boolean, callback: Callback<ChatRoom>)

    fun getRoomsDetail(idList: ArrayList<String>, callback: Callback<List<ChatRoom>>)

    fun getLatestCommentByRoomId(chatRoomId: Long): ChatMessage?

    fun getChatMessagesAfter(peldavikRoomId: Long, lastMessageId: Long, callback: Callback<List<ChatMessage>>)

    /**
     * Page size is set by countOfMessages, counting back from the given message.
     */
    fun getChatMessagesOlderThan(chatMessage: ChatMessage, countOfMessages: Int, callback: Callback<List<ChatMessage>>)

    fun getChatMessages(peldavikRoomId: Long, countOfMessages: Int, callback: Callback<Pair<ChatRoom, List<ChatMessage>>>)

    fun clearNotificationMessageItems(chatMessageId: Long)

    fun sendMessage(chatMessage: ChatMessage, callback: Callback<ChatMessage>)

    fun listenUserStatus(userId: String)

    fun unListenUserStatus(userId: String)

    /**
     * Pairs with optOutChatRoomEvent, which should get the same listener instance.
     */
    fun optInChatRoomEvent(optInListener: ChatRoomEventListener)

    fun optOutChatRoomEvent(optInListener: ChatRoomEventListener)
}
