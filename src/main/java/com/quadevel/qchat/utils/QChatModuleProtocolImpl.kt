/*
 * Implements the chat module protocol as a thin adapter over the Peldavik SDK. Room and message
 * reads go to ChatRoomProvider and ChatMessageProvider, sends go to the comment and custom-event
 * senders, and realtime subscriptions go to the Pusher API singleton. Unread counts, local paths
 * and the account come from the SDK's data store and cache. login wires the authentication result
 * to the shared chat delegate and the optional listener before starting the login. getRoomDetail
 * converts the SDK room with ChatRoomHelper here, while the other providers receive the caller's
 * Callback directly.
 */
package com.quadevel.qchat.utils

import androidx.core.util.Pair
import com.peldavik.sdk.chat.core.PeldavikCore
import com.peldavik.sdk.chat.core.data.local.PeldavikCacheManager
import com.peldavik.sdk.chat.core.data.model.PeldavikAccount
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import com.peldavik.sdk.chat.core.data.remote.PeldavikPusherApi
import com.quadevel.madura.core.chat.data.models.ChatAccount
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatRoom
import com.quadevel.madura.core.chat.data.models.ChatRoomCustomEvent
import com.quadevel.madura.core.chat.data.models.ChatUser
import com.quadevel.madura.core.chat.delegates.ChatAuthStateListener
import com.quadevel.madura.core.chat.delegates.ChatAuthenticationDelegate
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol.Callback
import com.quadevel.qchat.madurawrapper.QChatServiceProtocol
import com.quadevel.qchat.protocols.QChatLoginDelegateProtocol
import com.quadevel.qchat.protocols.QChatModuleProtocol
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

/**
 * The chat service's worker: hands each call on to the Peldavik SDK and the providers in this package.
 */
class QChatModuleProtocolImpl : QChatModuleProtocol {

    /**
     * One authentication helper per instance; logout only reaches the helper that login configured
     * when both are called on the same instance.
     */
    private val authenticationProtocol = QChatAuthenticationProtocolImpl()

    override fun init() {
        QChatSignallingProtocolImpl.optIn()
    }

    override fun login(
        qChatConfigDelegate: ChatAuthenticationDelegate,
        authStateListener: ChatAuthStateListener?
    ) {
        // The auth listener is set before login starts, so the result already has a receiver.
        // Success or failure goes first to the shared chat delegate, then to the optional
        // listener, which may be null.
        authenticationProtocol.init(object : QChatAuthListener<PeldavikAccount> {
            override fun onAuthenticated(account: PeldavikAccount) {
                QChatServiceProtocol.chatDelegate.onAuthenticationCompleted(true)
                authStateListener?.onAuthenticated()
            }

            override fun onAuthenticationError(throwable: Throwable) {
                QChatServiceProtocol.chatDelegate.onAuthenticationCompleted(false)
                authStateListener?.onAuthenticationError(throwable)
            }
        })
        authenticationProtocol.login(object : QChatLoginDelegateProtocol {
            // Supplies the identity provider string for the given nonce from the app's delegate;
            // null passes through as is.
            override fun getIdentityProvider(nonce: String): String? =
                qChatConfigDelegate.getIdentityProvider(nonce)
        })
    }

    override fun logout() {
        authenticationProtocol.logout()
    }

    override fun getRoomDetail(roomId: String, callback: Callback<ChatRoom>) {
        // The short form passes fetchCache = true.
        getRoomDetail(roomId, true, callback)
    }

    override fun getRoomDetail(roomId: String, fetchCache: Boolean, callback: Callback<ChatRoom>) {
        // The provider takes separate success and error callbacks; these adapters convert the SDK
        // room to a ChatRoom on success and forward the Throwable to onError on failure.
        ChatRoomProvider.getChatRoom(roomId, fetchCache,
            object : ChatRoomProvider.Callback<PeldavikChatRoom> {
                override fun call(data: PeldavikChatRoom) {
                    callback.call(ChatRoomHelper.toChatRoom(data))
                }
            },
            object : ChatRoomProvider.Callback<Throwable> {
                override fun call(data: Throwable) {
                    callback.onError(data)
                }
            })
    }

    override fun getChatMessages(
        roomId: Long,
        count: Int,
        callback: Callback<Pair<ChatRoom, List<ChatMessage>>>
    ) {
        ChatMessageProvider.getChatMessages(roomId, count, callback)
    }

    override fun getInitChatRoomData(roomId: Long, callback: Callback<Pair<ChatRoom, List<ChatMessage>>>) {
        ChatRoomProvider.getInitChatRoomData(roomId, callback)
    }

    override fun listenChatRoomEvent(chatRooms: List<ChatRoom>?) {
        // A null list is ignored; each room is subscribed by its id on the shared Pusher instance.
        chatRooms?.forEach { PeldavikPusherApi.getInstance().listenRoom(it.id) }
    }

    override fun unListenChatRoomEvent(chatRooms: List<ChatRoom>?) {
        chatRooms?.forEach { PeldavikPusherApi.getInstance().unListenRoom(it.id) }
    }

    override fun updateUnreadCount(peldavikComment: PeldavikComment?) {
        // A null comment is a no-op.
        peldavikComment ?: return
        // Increments the stored room's unread count by one and saves it; if the data store has no
        // room for the comment's room id, nothing changes.
        PeldavikCore.getDataStore().getChatRoom(peldavikComment.roomId)?.let {
            it.unreadCount = it.unreadCount + 1
            PeldavikCore.getDataStore().saveChatRoom(it)
        }
    }

    override fun clearRoomUnreadCount(room: ChatRoom) {
        // The caller's room object is zeroed even when the data store holds no copy of it; the
        // stored copy is zeroed and saved only if found.
        room.unreadCount = 0
        PeldavikCore.getDataStore().getChatRoom(room.id)?.let {
            it.unreadCount = 0
            PeldavikCore.getDataStore().saveChatRoom(it)
        }
    }

    override fun listenUserStatus(userId: String) {
        PeldavikPusherApi.getInstance().subscribeUserOnlinePresence(userId)
    }

    override fun unListenUserStatus(userId: String) {
        PeldavikPusherApi.getInstance().unsubscribeUserOnlinePresence(userId)
    }

    override fun setUserTyping(roomId: Long, typing: Boolean) {
        PeldavikPusherApi.getInstance().setUserTyping(roomId, typing)
    }

    override fun loadUntilMessage(roomId: Long, chatMessage: ChatMessage, callback: Callback<List<ChatMessage>>) {
        ChatMessageProvider.loadUntilMessage(roomId, chatMessage, callback)
    }

    override fun sendMessage(chatMessage: ChatMessage, callback: Callback<ChatMessage>): Boolean =
        PeldavikCommentSender.sendMessage(chatMessage, callback)

    override fun sendCustomEvent(eventData: ChatRoomCustomEvent, roomId: String): Boolean =
        PeldavikCustomEventSender.send(eventData, roomId)

    override fun getChatMessagesAfter(roomId: Long, messageId: Long, callback: Callback<List<ChatMessage>>) {
        ChatMessageProvider.getChatMessagesAfter(roomId, messageId, callback)
    }

    override fun getChatMessagesOlderThan(
        chatMessage: ChatMessage,
        countOfMessages: Int,
        callback: Callback<List<ChatMessage>>
    ) {
        ChatMessageProvider.getChatMessagesOlderThan(chatMessage, countOfMessages, callback)
    }

    override fun listenCustomRoomEvent(roomId: Long) {
        PeldavikPusherApi.getInstance().subscribeEvent(roomId)
    }

    override fun unListenCustomRoomEvent(roomId: Long) {
        PeldavikPusherApi.getInstance().unsubsribeEvent(roomId)
    }

    override fun getRoomsDetail(roomIds: ArrayList<String>, callback: Callback<List<ChatRoom>>) {
        ChatRoomProvider.getChatRooms(roomIds, callback)
    }

    override fun downloadFile(chatMessage: ChatMessage, callback: Callback<File>) {
        ChatAttachmentProvider.downloadFile(chatMessage, callback)
    }

    /**
     * Returns the data store's local file for this id, or null when it has none.
     */
    override fun getFileFromLocalPath(id: Long): File? = PeldavikCore.getDataStore().getLocalPath(id)

    override fun cacheLastImagePath(path: String) {
        PeldavikCacheManager.getInstance().cacheLastImagePath(path)
    }

    override fun getLastImagePath(): String? = PeldavikCacheManager.getInstance().lastImagePath

    override fun getChatAccount(): ChatAccount? {
        // When the SDK has no account the result is null; otherwise username, email and avatar
        // form the ChatUser, and the account token is carried alongside.
        val account = PeldavikCore.getAccount() ?: return null
        return ChatAccount(ChatUser(account.username, account.email, account.avatar), account.token)
    }

    override fun setCustomHeaders(customHeaders: JSONObject?) {
        PeldavikCore.setCustomHeaders(customHeaders)
    }

    override fun getLatestCommentByRoomId(roomId: Long): ChatMessage? =
        ChatMessageHelper.toChatMessage(PeldavikCore.getDataStore().getChatRoom(roomId)?.lastComment)

    override fun deleteMessage(chatMessage: ChatMessage) {
        // The message is converted back to an SDK comment before the data store deletes it.
        PeldavikCore.getDataStore().deleteComment(ChatMessageHelper.toPeldavikComment(chatMessage))
    }
}
