/*
 * Adapts the ChatServiceProtocol interface onto a QChatModuleProtocol implementation and the
 * PeldavikCore SDK. Callers must run init first: it stores the delegate, initializes the module,
 * stores the config, then sets up PeldavikCore and installs a push notification listener. Most
 * methods forward unchanged to qChatModule. Login state, device tokens, read receipts and
 * last-chat-activity go straight to PeldavikCore, PeldavikPusherApi or PeldavikCacheManager. The
 * notification listener reads the activity cache that setLastChatActivity writes and reports new
 * messages to chatDelegate.
 */
package com.quadevel.qchat.madurawrapper

import android.app.Application
import android.content.Context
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
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.quadevel.madura.core.chat.utils.ChatUtil
import com.quadevel.qchat.protocols.QChatModuleProtocol
import com.quadevel.qchat.utils.ChatMessageHelper
import com.quadevel.qchat.utils.QChatModuleProtocolImpl
import com.peldavik.sdk.chat.core.PeldavikCore
import com.peldavik.sdk.chat.core.data.local.PeldavikCacheManager
import com.peldavik.sdk.chat.core.data.model.NotificationListener
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import com.peldavik.sdk.chat.core.data.remote.PeldavikPusherApi
import com.peldavik.sdk.chat.core.util.PeldavikFirebaseMessagingUtil
import java.io.File
import org.json.JSONObject
import timber.log.Timber

/**
 * A Kotlin object, so one instance holds the delegate, config, module and listener list for the
 * whole process.
 */
object QChatServiceProtocol : ChatServiceProtocol {

    /**
     * Set only by init. Reading it earlier, through getChatRoomDelegate,
     * clearNotificationMessageItems or the notification callback, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatDelegate: ChatRoomDelegate
    private lateinit var chatServiceConfig: ChatServiceConfig
    /**
     * Only the module held at init time gets its init call from this object. A module assigned
     * after init is used by every forwarding method without being initialized here.
     */
    var qChatModule: QChatModuleProtocol = QChatModuleProtocolImpl()
    /**
     * In the code shown, only optInChatRoomEvent and optOutChatRoomEvent change this list.
     */
    var chatRoomEventListeners: ArrayList<ChatRoomEventListener> = arrayListOf()

    /**
     * Returns this object, so it is never null even though the type is nullable.
     */
    val instance: ChatServiceProtocol?
        get() = this

    override fun getChatConfig(): ChatServiceConfig = chatServiceConfig

    override fun getChatAccount(): ChatAccount? = qChatModule.getChatAccount()

    override fun getChatRoomDelegate(): ChatRoomDelegate = chatDelegate

    override fun init(
        application: Application,
        serviceConfig: ChatServiceConfig,
        delegate: ChatRoomDelegate?
    ): QChatServiceProtocol {
        Timber.d(" init")
        // A null delegate throws here, before the module or config is touched. A failed call
        // therefore leaves the object uninitialized.
        chatDelegate = delegate!!
        // Runs before the config is stored, so any getChatConfig call made during module init
        // would still throw.
        qChatModule.init()
        // Must be assigned before initPeldavik, which reads chatServiceConfig. Until init runs,
        // chatConfig throws UninitializedPropertyAccessException.
        chatServiceConfig = serviceConfig
        initPeldavik(application)
        // Returning the object lets callers chain calls on the initialized service.
        return this
    }

    override fun isLoggedIn(): Boolean {
        // Answered by PeldavikCore, not by qChatModule, so a replacement module does not change
        // this result.
        return PeldavikCore.isLoggedIn()
    }

    override fun listenUserStatus(userId: String) {
        qChatModule.listenUserStatus(userId)
    }

    override fun logIn( configDelegate: ChatAuthenticationDelegate, authStateListener: ChatAuthStateListener?) {
        Timber.d("loggin in to qchat")
        qChatModule.login(configDelegate,authStateListener)
    }

    private fun initPeldavik(application: Application) {
        Timber.d(" initPeldavik")
        // Takes the app id, API URL and MQTT URL from the stored config. The last argument is
        // passed as null.
        PeldavikCore.setup(
            application,
            chatServiceConfig.chatSdkAppId,
            chatServiceConfig.chatSdkApiUrl,
            chatServiceConfig.chatSdkMqttUrl,
            null
        )
        PeldavikCore.setHeartBeatInterval(8000L)
        PeldavikCore.getConfig().setEnableFcmPushNotification(chatServiceConfig.enableFcmPushNotification)
        // Throws if the config leaves isDebug null. By then setup and the FCM flag have already
        // been applied.
        PeldavikCore.getConfig().setDebug(chatServiceConfig.isDebug!!)
        // On a push notification, update unread counts and hand the message to the delegate
        // unless the user is currently viewing that room
        PeldavikCore.getConfig().setNotificationListener(object : NotificationListener {
            override fun onHandlePushNotification(context: Context?, comment: PeldavikComment?) {
                // The push handling runs through ChatUtil.runOnBackgroundThread rather than on the
                // thread that delivered the notification.
                ChatUtil.runOnBackgroundThread(Runnable {
                    // Skips a comment already in the data store, so a repeated push neither bumps
                    // the unread count nor reaches the delegate again.
                    if (!PeldavikCore.getDataStore().hasComment(comment)) {
                        PeldavikCore.getDataStore().saveComment(comment)
                        val lastChatActivity =
                            PeldavikCacheManager.getInstance().lastChatActivity
                        Timber.d(
                            " on notification lastChatActivity status %b lastChatActivity rooomId %s ",
                            lastChatActivity.first,
                            lastChatActivity.second
                        )
                        // Throws if lastChatActivity.first or comment is null. setLastChatActivity
                        // writes the cached state read here.
                        if (!lastChatActivity.first!! || lastChatActivity.second != comment!!.roomId) {
                            qChatModule.updateUnreadCount(comment)
                            // The room is fetched so its options can supply the consultation id.
                            // On error it is only logged, and the delegate is not called, although
                            // the unread count was already updated.
                            qChatModule.getRoomDetail(
                                comment!!.roomId.toString(),
                                object : ChatServiceProtocol.Callback<ChatRoom> {
                                    override fun onError(t: Throwable) {
                                        Timber.e(t)
                                    }

                                    override fun call(chatRoom: ChatRoom) {
                                        // If the conversion returns null, the let block is skipped
                                        // and nothing reaches the delegate.
                                        val chatMessage =
                                            ChatMessageHelper.toChatMessage(comment)
                                        chatMessage?.let {
                                            // Throws if the notification context is null or the
                                            // fetched room has no options.
                                            chatDelegate.handlePNPayload(
                                                context!!,
                                                it,
                                                ChatMessageHelper.getConsultationId(
                                                    chatRoom.options!!
                                                )
                                            )
                                        }
                                    }
                                })
                        }
                    }
                })
            }
        })
    }

    override fun parsePN(data: RemoteMessage): Boolean {
        // Returns whatever the Peldavik messaging utility reports for this payload.
        return PeldavikFirebaseMessagingUtil.handleMessage(data)
    }

    override fun registerForUserNotification(deviceToken: String) {
        // The token is registered directly with PeldavikCore, bypassing qChatModule.
        PeldavikCore.registerDeviceToken(deviceToken)
    }


    override fun logout() : Boolean {
        Timber.d(" logout")
        // The result is true after every call, whatever the module's logout does.
        qChatModule.logout()
        return true


    }

    /**
     * These paging methods forward unchanged; results arrive through the callback the module
     * invokes.
     */
    override fun loadUntilMessage(
        roomId: Long,
        chatMessage: ChatMessage,
        callback: ChatServiceProtocol.Callback<List<ChatMessage>>
    ) {

        qChatModule.loadUntilMessage(roomId, chatMessage, callback)
    }

    override fun getChatMessagesAfter(
        roomId: Long,
        messageId: Long,
        callback: ChatServiceProtocol.Callback<List<ChatMessage>>
    ) {
        qChatModule.getChatMessagesAfter(roomId, messageId, callback)
    }

    override fun getChatMessagesOlderThan(
        chatMessage: ChatMessage,
        countOfMessages: Int,
        callback: ChatServiceProtocol.Callback<List<ChatMessage>>
    ) {
        qChatModule.getChatMessagesOlderThan(chatMessage, countOfMessages, callback)
    }

    override fun getLatestCommentByRoomId(roomId: Long): ChatMessage? {
        return qChatModule.getLatestCommentByRoomId(roomId)
    }

    override fun getRoomDetail(roomId: String, callback: ChatServiceProtocol.Callback<ChatRoom>) {
        qChatModule.getRoomDetail(roomId, callback)
    }

    override fun getRoomDetail(
        roomId: String,
        fetchFromCache: Boolean,
        callback: ChatServiceProtocol.Callback<ChatRoom>
    ) {
        qChatModule.getRoomDetail(roomId, fetchFromCache, callback)
    }

    override fun getRoomsDetail(
        roomIds: ArrayList<String>,
        callback: ChatServiceProtocol.Callback<List<ChatRoom>>
    ) {
        qChatModule.getRoomsDetail(roomIds, callback)
    }

    override fun listenChatRoomEvent(chatRooms: List<ChatRoom>?) {
        qChatModule.listenChatRoomEvent(chatRooms)
    }

    override fun listenCustomRoomEvent(roomId: Long) {
        qChatModule.listenCustomRoomEvent(roomId)
    }

    /**
     * Pairs with getLastImagePath; both store and read the path through the module.
     */
    override fun cacheLastImagePath(path: String) {
        qChatModule.cacheLastImagePath(path)
    }

    override fun clearNotificationMessageItems(roomId: Long) {
        // Handled by the delegate rather than the module, so it needs init to have run.
        chatDelegate.clearNotificationMessageItems(roomId)
    }

    override fun downloadFile(chatMessage: ChatMessage, callback: ChatServiceProtocol.Callback<File>) {
        qChatModule.downloadFile(chatMessage, callback)
    }

    override fun getLastImagePath(): String? {
        return qChatModule.getLastImagePath()
    }

    /**
     * Forwards to the module's getFileFromLocalPath and may return null when it has no file for
     * the id.
     */
    override fun getLocalPath(messageId: Long): File? {
        return qChatModule.getFileFromLocalPath(messageId)
    }

    override fun clearRoomUnreadCount(room: ChatRoom) {
        qChatModule.clearRoomUnreadCount(room)
    }

    override fun deleteMessage(chatMessage: ChatMessage) {
        qChatModule.deleteMessage(chatMessage)
    }

    override fun getChatMessages(
        roomId: Long,
        count: Int,
        callback: ChatServiceProtocol.Callback<Pair<ChatRoom, List<ChatMessage>>>
    ) {
        qChatModule.getChatMessages(roomId, count, callback)
    }

    override fun getInitChatRoomData(
        roomId: Long,
        callback: ChatServiceProtocol.Callback<Pair<ChatRoom, List<ChatMessage>>>
    ) {
        qChatModule.getInitChatRoomData(roomId, callback)
    }

    override fun sendCustomEvent(
        eventData: ChatRoomCustomEvent,
        roomId: String
    ): Boolean {
        // The result is the module's own success flag for sending the event to the given room.
        return qChatModule.sendCustomEvent(eventData, roomId)

    }



    override fun sendMessage(
        chatMessage: ChatMessage,
        callback: ChatServiceProtocol.Callback<ChatMessage>
    ) {
        qChatModule.sendMessage(chatMessage, callback)
    }


    override fun setCustomHeaders(customHeader: JSONObject) {
        qChatModule.setCustomHeaders(customHeader)
    }


    override fun unListenChatRoomEvent(chatRooms: List<ChatRoom>?) {
        qChatModule.unListenChatRoomEvent(chatRooms)
    }

    override fun unListenCustomRoomEvent(roomId: Long) {
        qChatModule.unListenCustomRoomEvent(roomId)
    }

    override fun unListenUserStatus(userId: String) {
        qChatModule.unListenUserStatus(userId)
    }

    override fun optInChatRoomEvent(listener: ChatRoomEventListener) {
        // Uses equals, so registering the same listener twice keeps a single entry.
        if(!chatRoomEventListeners.contains(listener)) chatRoomEventListeners.add(listener)
    }

    override fun optOutChatRoomEvent(listener: ChatRoomEventListener) {
        // Matches are gathered first and removed in a second loop, so the list is not changed
        // while it is being iterated. Every entry equal to the listener is removed.
        val list : ArrayList<ChatRoomEventListener> = arrayListOf()
        for (eventListener in chatRoomEventListeners) {
            if(eventListener == listener)
                list.add(eventListener)
        }
        for (eventListener in list) {
            chatRoomEventListeners.remove(eventListener)
        }
    }

    override fun setMessageRead(roomId: Long, messageId: Long) {
       // Goes straight to PeldavikPusherApi, so a replacement qChatModule is not involved in read
       // receipts.
       PeldavikPusherApi.INSTANCE.setUserRead(roomId,messageId)
    }

    override fun setUserTyping(roomId: Long, typing: Boolean) {
           qChatModule.setUserTyping(roomId, typing)
    }

    override fun setLastChatActivity(active: Boolean, roomId: Long) {
        // Writes the cache that the push listener reads. For example, setLastChatActivity(true,
        // 42) keeps pushes for room 42 from reaching the delegate until the state changes.
        PeldavikCacheManager.getInstance().setLastChatActivity(active,roomId)
    }
}
