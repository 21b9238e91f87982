/*
 * Declares the contract a chat module fulfils: starting and ending a session, loading rooms and
 * message pages, realtime listeners, sending messages and custom events, file downloads, and a few
 * cached values. Asynchronous results are delivered through Callback instances typed to the
 * result, while some lookups return nullable values directly. Listening comes in three listen and
 * unListen pairs, keyed by room list, user id or room id.
 */
package com.quadevel.qchat.protocols

import androidx.core.util.Pair
import com.quadevel.madura.core.chat.data.models.ChatAccount
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatRoom
import com.quadevel.madura.core.chat.data.models.ChatRoomCustomEvent
import com.quadevel.madura.core.chat.delegates.ChatAuthStateListener
import com.quadevel.madura.core.chat.delegates.ChatAuthenticationDelegate
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol.Callback
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

interface QChatModuleProtocol {
    fun init()
    /**
     * The auth-state listener is nullable, so a caller may log in without receiving auth-state
     * notifications.
     */
    fun login(
        qChatConfigDelegate: ChatAuthenticationDelegate,
        authStateListener: ChatAuthStateListener?
    )
    fun logout()
    fun getRoomDetail(roomId: String, callback: Callback<ChatRoom>)
    /**
     * This overload adds an explicit fetchCache flag; the two-argument form leaves that choice to
     * the implementation.
     */
    fun getRoomDetail(
        roomId: String,
        fetchCache: Boolean,
        callback: Callback<ChatRoom>
    )
    /**
     * A single callback carries an androidx Pair of the room and its messages, so one request
     * yields both.
     */
    fun getChatMessages(
        roomId: Long,
        count: Int,
        callback: Callback<Pair<ChatRoom, List<ChatMessage>>>
    )
    fun getInitChatRoomData(
        roomId: Long,
        callback: Callback<Pair<ChatRoom, List<ChatMessage>>>
    )
    fun listenChatRoomEvent(chatRooms: List<ChatRoom>?)
    fun unListenChatRoomEvent(chatRooms: List<ChatRoom>?)
    fun updateUnreadCount(peldavikComment: PeldavikComment?)
    fun clearRoomUnreadCount(room: ChatRoom)
    fun listenUserStatus(userId:String)
    fun unListenUserStatus(userId:String)
    fun setUserTyping(roomId: Long , typing: Boolean)
    fun loadUntilMessage(roomId:Long, chatMessage: ChatMessage, callback: Callback<List<ChatMessage>>)
    fun sendMessage(chatMessage: ChatMessage, callback: Callback<ChatMessage>): Boolean
    /**
     * The room id is a String here, while most other room methods take a Long.
     */
    fun sendCustomEvent(eventData: ChatRoomCustomEvent, roomId: String):Boolean
    fun getChatMessagesAfter(roomId:Long, messageId: Long, callback: Callback<List<ChatMessage>>)
    fun getChatMessagesOlderThan(chatMessage: ChatMessage, countOfMessages: Int, callback: Callback<List<ChatMessage>>)
    fun listenCustomRoomEvent(roomId: Long)
    fun unListenCustomRoomEvent(roomId: Long)
    fun getRoomsDetail(roomIds: ArrayList<String>, callback: Callback<List<ChatRoom>>)

    //File support
    fun downloadFile(chatMessage: ChatMessage, callback: Callback<File>)
    fun getFileFromLocalPath(id:Long):File?

    //Caching local path of the last image
    fun cacheLastImagePath(path:String)
    fun getLastImagePath(): String?
    fun getChatAccount() : ChatAccount?
    fun setCustomHeaders(customHeaders: JSONObject?)

    //Latest message of a room
    fun getLatestCommentByRoomId(roomId: Long): ChatMessage?

    fun deleteMessage(chatMessage: ChatMessage)
}
