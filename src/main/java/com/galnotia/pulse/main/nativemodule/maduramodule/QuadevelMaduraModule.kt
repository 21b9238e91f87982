/*
 * Bridges React Native calls to the Madura SDK. init builds the chat and call configs, creates the
 * chat service and binds the call service; connectionCallback stores the bound CallService and
 * registers this module for state and completion events. Chat methods reject until init has run.
 * Call controls go through runCall, which rejects until the service is bound and otherwise runs
 * the work on the UI thread. Each message with a positive id that is turned into JSON is cached by
 * id, so later reply, parse, download and paging calls can name it. SDK callbacks become JSON
 * device events, which are dropped while no JS instance is active.
 */
package com.galnotia.pulse.main.nativemodule.maduramodule

import android.app.Application
import android.app.Notification
import android.content.Context
import android.os.Bundle
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.galnotia.pulse.nativemodule.Constants
import com.google.firebase.messaging.RemoteMessage
import com.quadevel.madura.MaduraModuleProtocolImpl
import com.quadevel.madura.chat.messagetypes.MimeTypeManager
import com.quadevel.madura.chat.messagetypes.MimeTypeMessageHelper
import com.quadevel.madura.chat.messagetypes.MimeTypePayload
import com.quadevel.madura.chat.messagetypes.call.CallPayload
import com.quadevel.madura.chat.messagetypes.consultationcomplete.ConsultationPayload
import com.quadevel.madura.core.MaduraConfig
import com.quadevel.madura.core.ServiceType
import com.quadevel.madura.core.call.models.CallAckData
import com.quadevel.madura.core.call.models.CallMode
import com.quadevel.madura.core.call.models.CallRequest
import com.quadevel.madura.core.call.models.CallServiceConfig
import com.quadevel.madura.core.call.models.CallType
import com.quadevel.madura.core.call.protocols.CallService
import com.quadevel.madura.core.call.protocols.ConnectionCallback
import com.quadevel.madura.core.call.protocols.OnCallCompleteListener
import com.quadevel.madura.core.call.protocols.OnStateChangeListener
import com.quadevel.madura.core.chat.data.models.ChatCustomContent
import com.quadevel.madura.core.chat.data.models.ChatFileContent
import com.quadevel.madura.core.chat.data.models.ChatImageContent
import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.data.models.ChatRoom
import com.quadevel.madura.core.chat.data.models.ChatRoomCustomEvent
import com.quadevel.madura.core.chat.data.models.ChatRoomTypingIndicator
import com.quadevel.madura.core.chat.data.models.ChatServiceConfig
import com.quadevel.madura.core.chat.data.models.ChatUser
import com.quadevel.madura.core.chat.data.models.UserState
import com.quadevel.madura.core.chat.data.models.event.ChatMessageDeliveredEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageFailedEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageReadEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageReceivedEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageSentEvent
import com.quadevel.madura.core.chat.delegates.ChatAuthStateListener
import com.quadevel.madura.core.chat.delegates.ChatAuthenticationDelegate
import com.quadevel.madura.core.chat.delegates.ChatRoomDelegate
import com.quadevel.madura.core.chat.listeners.ChatRoomEventListener
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.quadevel.madura.core.chat.utils.ChatMessageHelper
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The "QuadevelMadura" module: hands the JS calls on to the Madura facade (MaduraModuleProtocolImpl),
 * its chat service and its call service, and sends their events to JS.
 *
 * Login asks JS for the identity token of a nonce: the module sends MADURA_IDENTITY_NONCE with the
 * nonce and waits (on the chat SDK's background thread) for provideIdentityToken.
 */
class QuadevelMaduraModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext),
    ChatRoomEventListener, ChatRoomDelegate, OnStateChangeListener, OnCallCompleteListener {

    /**
     * Set only by connectionCallback once the bound service connects. It is cleared on disconnect,
     * on a failed connection or on a logout that includes CALL, and runCall rejects while it is
     * null.
     */
    private var callService: CallService? = null
    /**
     * Non-null only while getIdentityProvider is waiting; provideIdentityToken completes whichever
     * future it holds at that moment.
     */
    private var pendingIdentityToken: CompletableFuture<String?>? = null
    /**
     * Cache keyed by message id and filled by messageJson. Reply, parse, download and
     * older-history calls look messages up here, so they work only for messages JS has already
     * received through this module. A concurrent map lets SDK callbacks and bridge methods share
     * it without extra locking.
     */
    private val messages = ConcurrentHashMap<Long, ChatMessage>()
    /**
     * The same object is passed to bindService in init and to unbindService in logout.
     */
    private val connectionCallback = object : ConnectionCallback {
        override fun onServiceConnected(callService: CallService) {
            this@QuadevelMaduraModule.callService = callService
            // Listeners are registered again on every connect, and logout removes them before
            // unbinding.
            callService.registerStateChangeListener(this@QuadevelMaduraModule)
            callService.registerCallCompleteListener(this@QuadevelMaduraModule)
            emit(EVENT_CALL_SERVICE, JSONObject().put("connected", true))
        }

        override fun onServiceDisconnected() {
            callService = null
            emit(EVENT_CALL_SERVICE, JSONObject().put("connected", false))
        }

        // A failed bind reports connected=false just as a disconnect does, so JS handles one event
        // shape for both.
        override fun onServiceConnectionFailed() {
            callService = null
            emit(EVENT_CALL_SERVICE, JSONObject().put("connected", false))
        }
    }

    override fun getName() = "QuadevelMadura"

    // --- set up and tear down ---

    @ReactMethod
    fun init(config: ReadableMap, promise: Promise) {
        // Any throw inside the try, including the explicit ones for a missing chat or call map,
        // rejects with E_MADURA_INIT. Steps that already ran, such as the facade init, are not
        // undone.
        try {
            val chat = config.getMap("chat") ?: throw IllegalArgumentException("chat config is missing")
            val call = config.getMap("call") ?: throw IllegalArgumentException("call config is missing")
            // The hasKey check guards the read, so an absent isDebug means false; enableFcm is
            // read the same way.
            val isDebug = config.hasKey("isDebug") && config.getBoolean("isDebug")
            val chatConfig = ChatServiceConfig(
                isDebug = isDebug,
                chatSdkAppId = chat.getString("appId"),
                chatSdkApiUrl = chat.getString("apiUrl"),
                chatSdkMqttUrl = chat.getString("mqttUrl"),
                enableFcmPushNotification = chat.hasKey("enableFcm") && chat.getBoolean("enableFcm")
            )
            // An absent secureAppId is passed to the call config as null.
            val callConfig = CallServiceConfig(
                call.getString("appId"),
                if (call.hasKey("secureAppId")) call.getString("secureAppId") else null,
                CallActionExecutor()
            )
            // createChatService and createCallService are both given the Application, so the
            // context is cast to it.
            val application = reactApplicationContext.applicationContext as Application
            // The facade is initialised before either service is created. The chat service then
            // opts this module into room events, and the call service binds asynchronously, so
            // callService stays null until onServiceConnected runs.
            MaduraModuleProtocolImpl.init(MaduraConfig(isDebug, chatConfig, callConfig))
            MaduraModuleProtocolImpl.createChatService(application, this).optInChatRoomEvent(this)
            MaduraModuleProtocolImpl.createCallService(application)
                .bindService(application, connectionCallback)
            // Init reports success and resolves as soon as binding is requested, before the call
            // service connects. Call controls made before MADURA_CALL_SERVICE reports
            // connected=true reject with E_MADURA_NO_CALL_SERVICE.
            emit(Constants.INIT_MADURA, JSONObject().put("initialised", true))
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("E_MADURA_INIT", e.message, e)
        }
    }

    @ReactMethod
    fun logout(serviceTypes: ReadableArray, promise: Promise) {
        try {
            // Each string must be the name of a ServiceType constant; any other name makes valueOf
            // throw, which rejects with E_MADURA_LOGOUT before anything is torn down. An empty
            // array tears nothing down here but is still passed to the facade's logout.
            val types = (0 until serviceTypes.size()).map { ServiceType.valueOf(serviceTypes.getString(it)) }
            // Listeners are removed while the service is still bound, and the field is cleared, so
            // runCall rejects from then on.
            if (ServiceType.CALL in types) {
                callService?.let {
                    it.unregisterStateChangeListener(this)
                    it.unregisterCallCompleteListener(this)
                }
                // Unbinding goes through the facade's callService rather than the field, so it
                // does not depend on onServiceConnected having run.
                MaduraModuleProtocolImpl.callService.unbindService(reactApplicationContext.applicationContext, connectionCallback)
                callService = null
            }
            if (ServiceType.CHAT in types) {
                MaduraModuleProtocolImpl.chatService.optOutChatRoomEvent(this)
            }
            MaduraModuleProtocolImpl.logout(types)
            emit(Constants.DESTROY_MADURA, JSONObject().put("services", JSONArray(types.map { it.name })))
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("E_MADURA_LOGOUT", e.message, e)
        }
    }

    // --- chat: log in ---

    @ReactMethod
    fun login(promise: Promise) {
        // chatService(promise) rejects and returns null when init has not run, so each chat method
        // stops here with its promise already settled.
        val chat = chatService(promise) ?: return
        chat.logIn(object : ChatAuthenticationDelegate {
            override fun getIdentityProvider(nonce: String): String? {
                val future = CompletableFuture<String?>()
                // The future is published before the nonce is emitted, so an answer from JS always
                // finds a future to complete.
                pendingIdentityToken = future
                emit(EVENT_IDENTITY_NONCE, JSONObject().put("nonce", nonce))
                // Blocks the SDK's calling thread for up to IDENTITY_TOKEN_TIMEOUT_SECS (60 s). A
                // timeout, an interruption or any other failure hands null to the SDK. The finally
                // clears the field, so a late provideIdentityToken rejects with E_MADURA_NO_NONCE.
                return try {
                    future.get(IDENTITY_TOKEN_TIMEOUT_SECS, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    null
                } finally {
                    pendingIdentityToken = null
                }
            }
        }, object : ChatAuthStateListener {
            override fun onAuthenticated() {
                // Resolves with accountJson, which is null if the SDK reports no account at that
                // moment.
                promise.resolve(toWritable(accountJson()))
            }

            override fun onAuthenticationError(throwable: Throwable) {
                // throwable.message can be null, so the rejection falls back to toString, which at
                // least holds the class name.
                promise.reject("E_MADURA_LOGIN", throwable.message ?: throwable.toString(), throwable)
            }
        })
    }

    @ReactMethod
    fun provideIdentityToken(identityToken: String?, promise: Promise) {
        val future = pendingIdentityToken
        if (future == null) {
            promise.reject("E_MADURA_NO_NONCE", "no login is waiting for an identity token")
            return
        }
        // A null token is accepted and makes getIdentityProvider return null to the SDK.
        future.complete(identityToken)
        promise.resolve(true)
    }

    @ReactMethod
    fun getChatAccount(promise: Promise) {
        val chat = chatService(promise) ?: return
        // When the service exists but nobody is logged in, this resolves null rather than
        // rejecting.
        promise.resolve(if (chat.isLoggedIn()) toWritable(accountJson()) else null)
    }

    // --- chat: messages ---

    /**
     * message: {roomId, type: "text" | "custom" | "reply" | "file" | "image", text, mimeType, payload,
     * replyToId, localPath, caption, fileName}.
     */
    @ReactMethod
    fun sendMessage(message: ReadableMap, promise: Promise) {
        val chat = chatService(promise) ?: return
        // chatUser rejects with E_MADURA_NOT_LOGGED_IN when there is no account. Both guards run
        // before the try, so their rejections never reach the catch.
        val user = chatUser(promise) ?: return
        try {
            // JS numbers arrive as doubles and are truncated to Long; e.g. 42.0 becomes room 42.
            val roomId = message.getDouble("roomId").toLong()
            // A missing or null text becomes an empty string, and so does a missing caption below.
            val text = if (message.hasKey("text")) message.getString("text") ?: "" else ""
            val deviceId = deviceId()
            val chatMessage = when (message.getString("type")) {
                "text" -> MimeTypeMessageHelper.composeTextMessage(reactApplicationContext, text, roomId, user)
                "custom" -> ChatMessageHelper.generateCustomMessage(
                    roomId, text, message.getString("mimeType") ?: throw IllegalArgumentException("mimeType is missing"),
                    JSONObject(message.getMap("payload")?.toHashMap() ?: emptyMap<String, Any>()), deviceId, user
                )
                "reply" -> {
                    // Only a message already cached in messages can be replied to; any other id
                    // rejects with E_MADURA_SEND.
                    val replyTo = messages[message.getDouble("replyToId").toLong()]
                        ?: throw IllegalArgumentException("the message replied to is not known")
                    ChatMessageHelper.generateReplyMessage(roomId, text, replyTo, deviceId, user)
                }
                "file", "image" -> {
                    val path = message.getString("localPath") ?: throw IllegalArgumentException("localPath is missing")
                    val caption = if (message.hasKey("caption")) message.getString("caption") ?: "" else ""
                    // fileName falls back to the path's last element; e.g. localPath
                    // /sdcard/x/report.pdf with no fileName is sent as report.pdf.
                    val fileName = if (message.hasKey("fileName")) message.getString("fileName") ?: File(path).name else File(path).name
                    if (message.getString("type") == "image") {
                        ChatMessageHelper.generateImageAttachmentMessage(roomId, path, caption, fileName, deviceId, user)
                    } else {
                        ChatMessageHelper.generateFileAttachmentMessage(roomId, path, caption, fileName, deviceId, user)
                    }
                }
                else -> throw IllegalArgumentException("unknown message type ${message.getString("type")}")
            }
            // messageCallback settles the promise when the SDK reports the send, and it caches the
            // returned message through messageJson.
            chat.sendMessage(chatMessage, messageCallback(promise))
        } catch (e: Exception) {
            promise.reject("E_MADURA_SEND", e.message, e)
        }
    }

    /** kind: "callStart" | "callEnd" | "consultationComplete"; data: the payload's fields. */
    @ReactMethod
    fun sendSystemMessage(kind: String, roomId: Double, data: ReadableMap, promise: Promise) {
        val chat = chatService(promise) ?: return
        val user = chatUser(promise) ?: return
        try {
            val chatMessage = when (kind) {
                "callStart" -> MimeTypeMessageHelper.composeCallStartMessage(
                    reactApplicationContext, callPayload(data), roomId.toLong(), user
                )
                "callEnd" -> {
                    // CallAckData takes a String map, so each value is stringified. A JS number 2
                    // arrives as the double 2.0 and is stored as "2.0".
                    val clientData = HashMap<String, String>()
                    data.getMap("clientData")?.toHashMap()?.forEach { (k, v) -> clientData[k] = v.toString() }
                    // callType defaults to AUDIO and both durations to 0 when absent. An unknown
                    // callType name makes valueOf throw, which rejects with E_MADURA_SEND.
                    MimeTypeMessageHelper.composeCallEndMessage(
                        reactApplicationContext,
                        CallAckData(
                            clientData, data.getString("groupId"), data.getString("roomId"),
                            CallType.valueOf(data.getString("callType") ?: "AUDIO"),
                            data.getString("disconnectReason"),
                            if (data.hasKey("callDuration")) data.getDouble("callDuration").toLong() else 0,
                            if (data.hasKey("waitDuration")) data.getDouble("waitDuration").toLong() else 0
                        ),
                        user
                    )
                }
                "consultationComplete" -> MimeTypeMessageHelper.composeConsultationCompleteMessage(
                    reactApplicationContext,
                    ConsultationPayload().apply {
                        consultationId = data.getString("consultationId")
                        // message is optional and is left null when absent.
                        message = if (data.hasKey("message")) data.getString("message") else null
                    },
                    roomId.toLong(), user
                )
                else -> throw IllegalArgumentException("unknown system message $kind")
            }
            chat.sendMessage(chatMessage, messageCallback(promise))
        } catch (e: Exception) {
            promise.reject("E_MADURA_SEND", e.message, e)
        }
    }

    /** Reads the payload of a custom message by its mime type. */
    @ReactMethod
    fun parseMessage(messageId: Double, promise: Promise) {
        // Only cached messages with custom content can be parsed; any other id or content type
        // rejects with E_MADURA_PARSE.
        val message = messages[messageId.toLong()]
        val content = message?.chatContent as? ChatCustomContent
        if (content == null) {
            promise.reject("E_MADURA_PARSE", "no custom message with id ${messageId.toLong()}")
            return
        }
        try {
            // MimeTypeManager's implementation for the mime type parses the raw extraPayload
            // string as a JSON object. Text that is not a JSON object throws here and rejects.
            val payload = MimeTypeManager.getMimeTypeImpl(content.mimeType).parsePayload(JSONObject(content.extraPayload))
            promise.resolve(toWritable(payloadJson(payload)))
        } catch (e: Exception) {
            promise.reject("E_MADURA_PARSE", e.message, e)
        }
    }

    // --- chat: rooms and history ---

    @ReactMethod
    fun getRoomDetail(roomId: String, fromCache: Boolean, promise: Promise) {
        val chat = chatService(promise) ?: return
        chat.getRoomDetail(roomId, fromCache, object : ChatServiceProtocol.Callback<ChatRoom> {
            // roomJson also caches the room's last message, if it has one.
            override fun call(t: ChatRoom) = promise.resolve(toWritable(roomJson(t)))
            override fun onError(throwable: Throwable) = promise.reject("E_MADURA_ROOM", throwable.message, throwable)
        })
    }

    @ReactMethod
    fun getRoomsDetail(roomIds: ReadableArray, promise: Promise) {
        val chat = chatService(promise) ?: return
        val ids = ArrayList<String>()
        for (i in 0 until roomIds.size()) ids.add(roomIds.getString(i))
        chat.getRoomsDetail(ids, object : ChatServiceProtocol.Callback<List<ChatRoom>> {
            override fun call(t: List<ChatRoom>) = promise.resolve(toWritable(JSONArray(t.map { roomJson(it) })))
            override fun onError(throwable: Throwable) = promise.reject("E_MADURA_ROOM", throwable.message, throwable)
        })
    }

    @ReactMethod
    fun getInitChatRoomData(roomId: Double, promise: Promise) {
        val chat = chatService(promise) ?: return
        // Resolves {room, messages}, and each message serialised along the way is cached.
        chat.getInitChatRoomData(roomId.toLong(), roomAndMessagesCallback(promise))
    }

    @ReactMethod
    fun getChatMessages(roomId: Double, count: Int, promise: Promise) {
        val chat = chatService(promise) ?: return
        // The provider gives the room's data first, then its messages cut to count: the promise takes the second.
        val messages = roomAndMessagesCallback(promise)
        // An error before or after the first delivery rejects with E_MADURA_ROOM through the
        // shared callback.
        var first = true
        chat.getChatMessages(roomId.toLong(), count, object : ChatServiceProtocol.Callback<androidx.core.util.Pair<ChatRoom, List<ChatMessage>>> {
            override fun call(t: androidx.core.util.Pair<ChatRoom, List<ChatMessage>>) {
                if (first) first = false else messages.call(t)
            }

            override fun onError(throwable: Throwable) = messages.onError(throwable)
        })
    }

    @ReactMethod
    fun getChatMessagesAfter(roomId: Double, messageId: Double, promise: Promise) {
        val chat = chatService(promise) ?: return
        // The messageId is only passed on here, so it need not be cached, unlike the two methods
        // below, which need the cached ChatMessage.
        chat.getChatMessagesAfter(roomId.toLong(), messageId.toLong(), messagesCallback(promise))
    }

    @ReactMethod
    fun getChatMessagesOlderThan(messageId: Double, count: Int, promise: Promise) {
        val chat = chatService(promise) ?: return
        // knownMessage rejects with E_MADURA_MESSAGE for an id that is not cached, so paging back
        // can start only from a message JS already received.
        val message = knownMessage(messageId, promise) ?: return
        chat.getChatMessagesOlderThan(message, count, messagesCallback(promise))
    }

    @ReactMethod
    fun loadUntilMessage(roomId: Double, messageId: Double, promise: Promise) {
        val chat = chatService(promise) ?: return
        val message = knownMessage(messageId, promise) ?: return
        chat.loadUntilMessage(roomId.toLong(), message, messagesCallback(promise))
    }

    // --- chat: attachments ---

    @ReactMethod
    fun downloadFile(messageId: Double, promise: Promise) {
        val chat = chatService(promise) ?: return
        val message = knownMessage(messageId, promise) ?: return
        chat.downloadFile(message, object : ChatServiceProtocol.Callback<File> {
            // Resolves the downloaded file's absolute path.
            override fun call(t: File) = promise.resolve(t.absolutePath)
            override fun onError(throwable: Throwable) = promise.reject("E_MADURA_DOWNLOAD", throwable.message, throwable)
        })
    }

    @ReactMethod
    fun getLocalPath(messageId: Double, promise: Promise) {
        val chat = chatService(promise) ?: return
        // Resolves null when the SDK has no local file for the id. Unlike downloadFile, this needs
        // no cached message.
        promise.resolve(chat.getLocalPath(messageId.toLong())?.absolutePath)
    }

    @ReactMethod
    fun cacheLastImagePath(path: String, promise: Promise) {
        val chat = chatService(promise) ?: return
        chat.cacheLastImagePath(path)
        // Resolves whatever getLastImagePath returns right after the store, not the argument
        // itself.
        promise.resolve(chat.getLastImagePath())
    }

    // --- chat: realtime ---

    @ReactMethod
    fun listenRoom(roomId: String, listen: Boolean, promise: Promise) {
        val chat = chatService(promise) ?: return
        // The listen calls take a ChatRoom, so the room is fetched first, with the cache allowed.
        // A failed lookup rejects with E_MADURA_ROOM and changes no listening.
        chat.getRoomDetail(roomId, true, object : ChatServiceProtocol.Callback<ChatRoom> {
            override fun call(t: ChatRoom) {
                if (listen) {
                    chat.listenChatRoomEvent(listOf(t))
                    chat.listenCustomRoomEvent(t.id)
                } else {
                    chat.unListenChatRoomEvent(listOf(t))
                    chat.unListenCustomRoomEvent(t.id)
                }
                // Last chat activity follows the listen flag. The room's unread count is cleared
                // only when listening starts.
                chat.setLastChatActivity(listen, t.id)
                if (listen) chat.clearRoomUnreadCount(t)
                promise.resolve(true)
            }

            override fun onError(throwable: Throwable) = promise.reject("E_MADURA_ROOM", throwable.message, throwable)
        })
    }

    @ReactMethod
    fun listenUserStatus(userId: String, promise: Promise) {
        val chat = chatService(promise) ?: return
        chat.listenUserStatus(userId)
        promise.resolve(true)
    }

    @ReactMethod
    fun setUserTyping(roomId: Double, typing: Boolean, promise: Promise) {
        val chat = chatService(promise) ?: return
        // runChat resolves true once the block returns, or rejects with E_MADURA_CHAT if it
        // throws.
        runChat(promise) { chat.setUserTyping(roomId.toLong(), typing) }
    }

    @ReactMethod
    fun setMessageRead(roomId: Double, messageId: Double, promise: Promise) {
        val chat = chatService(promise) ?: return
        runChat(promise) { chat.setMessageRead(roomId.toLong(), messageId.toLong()) }
    }

    @ReactMethod
    fun sendCustomEvent(roomId: String, payload: ReadableMap, promise: Promise) {
        val chat = chatService(promise) ?: return
        try {
            // The payload is copied into a JSONObject, and the promise resolves with whatever
            // sendCustomEvent returns.
            promise.resolve(chat.sendCustomEvent(ChatRoomCustomEvent(JSONObject(payload.toHashMap())), roomId))
        } catch (e: Exception) {
            promise.reject("E_MADURA_EVENT", e.message, e)
        }
    }

    // --- chat: push ---

    @ReactMethod
    fun registerPushToken(token: String, promise: Promise) {
        val chat = chatService(promise) ?: return
        runChat(promise) { chat.registerForUserNotification(token) }
    }

    /** data: the push message's data; resolves whether the chat SDK took it. */
    @ReactMethod
    fun handlePushMessage(data: ReadableMap, promise: Promise) {
        val chat = chatService(promise) ?: return
        val bundle = Bundle()
        // Every value is stored as a string; e.g. a JS number 5 becomes "5.0". The bundle is then
        // wrapped in a RemoteMessage so parsePN reads it as it would a received push.
        data.toHashMap().forEach { (k, v) -> bundle.putString(k, v.toString()) }
        try {
            promise.resolve(chat.parsePN(RemoteMessage(bundle)))
        } catch (e: Exception) {
            promise.reject("E_MADURA_PUSH", e.message, e)
        }
    }

    // --- calls ---

    /**
     * request: {roomId, groupId, userName, userAvatar, callMode: INCOMING | OUTGOING, callType: AUDIO |
     * VIDEO, userId, userToken, isSecure, extra: {conversation_id, ...}}.
     */
    @ReactMethod
    fun setupCall(request: ReadableMap, promise: Promise) {
        runCall(promise) {
            val extra = Bundle()
            // Extra values are stringified in the same way, so a number 3 is passed as "3.0".
            request.getMap("extra")?.toHashMap()?.forEach { (k, v) -> extra.putString(k, v.toString()) }
            // When null, callMode defaults to OUTGOING and callType to AUDIO. When absent,
            // userAvatar is null and isSecure is false. An unknown mode or type name throws and
            // rejects with E_MADURA_CALL.
            it.setupCall(
                CallRequest(
                    request.getString("roomId"), request.getString("userName"),
                    if (request.hasKey("userAvatar")) request.getString("userAvatar") else null,
                    CallMode.valueOf(request.getString("callMode") ?: "OUTGOING"),
                    CallType.valueOf(request.getString("callType") ?: "AUDIO"),
                    request.getString("userId"), request.getString("userToken"),
                    request.hasKey("isSecure") && request.getBoolean("isSecure"),
                    extra,
                    request.getString("groupId")
                )
            )
            // runCall resolves with the block's result, so the block returns true explicitly.
            true
        }
    }

    /**
     * Each one-line control below goes through runCall: it rejects unless the service is bound,
     * and otherwise runs on the UI thread and resolves true.
     */
    @ReactMethod
    fun joinCall(promise: Promise) = runCall(promise) { it.joinCall(); true }

    @ReactMethod
    fun leaveCall(promise: Promise) = runCall(promise) { it.leaveCall(); true }

    @ReactMethod
    fun muteAudio(mute: Boolean, promise: Promise) = runCall(promise) { it.muteAudio(mute); true }

    @ReactMethod
    fun setSpeakerOn(on: Boolean, promise: Promise) = runCall(promise) { it.setSpeakerOn(on); true }

    @ReactMethod
    fun switchCamera(promise: Promise) = runCall(promise) { it.switchCamera(); true }

    @ReactMethod
    fun startForeground(title: String, promise: Promise) = runCall(promise) {
        // Builds the ongoing-call notification with the given title and hands it to the service's
        // startForeground.
        it.startForeground(ongoingCallNotification(title)); true
    }

    @ReactMethod
    fun stopForeground(promise: Promise) = runCall(promise) { it.stopForeground(); true }

    @ReactMethod
    fun getCallDetail(promise: Promise) = runCall(promise) {
        // detail is null when no call is set up. The flags then default to false, and roomId and
        // callType are left out entirely, because JSONObject.put with a null value removes the
        // key.
        val detail = it.getCallDetail()
        toWritable(
            JSONObject().put("state", it.getCallState()).put("inActiveCall", it.isInActiveCall())
                .put("roomId", detail?.callRequest?.roomId).put("callType", detail?.callType?.name)
                .put("audioMuted", detail?.isAudioMuted ?: false).put("speakerOn", detail?.isSpeakerOn ?: false)
                .put("remoteVideoAvailable", detail?.isRemoteVideoAvailable ?: false)
        )
    }

    /**
     * Returns the bound service or null. It is not a ReactMethod, so only native callers can reach
     * it.
     */
    fun getCallService(): CallService? = callService

    // --- events from the services ---

    override fun onStateChanged(state: Int) {
        // state is the SDK's raw int and is passed to JS unchanged.
        emit(EVENT_CALL_STATE, JSONObject().put("state", state))
    }

    override fun onCallComplete(callAckData: CallAckData) {
        // A null disconnectReason leaves that key out of the event, since put with null removes
        // it.
        emit(
            EVENT_CALL_COMPLETE, JSONObject().put("roomId", callAckData.roomId).put("groupId", callAckData.groupId)
                .put("callType", callAckData.callType.name).put("disconnectReason", callAckData.disconnectReason)
                .put("callDuration", callAckData.callDuration).put("waitDuration", callAckData.waitDuration)
        )
    }

    override fun onMessageDelivered(event: ChatMessageDeliveredEvent) {
        emit(EVENT_MESSAGE_DELIVERED, JSONObject().put("roomId", event.roomId).put("messageId", event.messageId))
    }

    override fun onMessageRead(event: ChatMessageReadEvent) {
        emit(EVENT_MESSAGE_READ, JSONObject().put("roomId", event.roomId).put("messageId", event.messageId))
    }

    override fun onMessageSent(event: ChatMessageSentEvent) {
        emit(EVENT_MESSAGE_SENT, messageJson(event.chatMessage))
    }

    override fun onMessageSendingFailed(chatMessageFailedEvent: ChatMessageFailedEvent) {
        emit(
            EVENT_MESSAGE_FAILED,
            JSONObject().put("roomId", chatMessageFailedEvent.roomId).put("messageId", chatMessageFailedEvent.messageId)
        )
    }

    override fun onNewMessageReceived(event: ChatMessageReceivedEvent) {
        emit(EVENT_MESSAGE_RECEIVED, messageJson(event.chatMessage))
    }

    override fun onUserTyping(event: ChatRoomTypingIndicator) {
        emit(
            EVENT_USER_TYPING, JSONObject().put("roomId", event.chatRoomId).put("userId", event.userId)
                .put("typing", event.isTyping)
        )
    }

    override fun onCustomEventReceived(event: ChatRoomCustomEvent) {
        // The custom event's own payload object is emitted as it is, with no roomId added.
        emit(EVENT_CUSTOM, event.payload)
    }

    override fun onUserStateChanged(userState: UserState) {
        // lastActive is the Date in epoch milliseconds. When the date is null, the key is left
        // out.
        emit(
            EVENT_USER_STATUS, JSONObject().put("userId", userState.user.id).put("online", userState.isOnline)
                .put("lastActive", userState.lastActive?.time)
        )
    }

    override fun clearNotificationMessageItems(roomId: Long) {
        emit(EVENT_CLEAR_NOTIFICATIONS, JSONObject().put("roomId", roomId))
    }

    override fun onAuthenticationCompleted(isSuccess: Boolean) {
        emit(EVENT_AUTHENTICATED, JSONObject().put("success", isSuccess))
    }

    override fun handlePNPayload(context: Context, chatMessage: ChatMessage, consultationId: String?) {
        // Whatever messageJson produces, plus consultationId, which is left out when null.
        emit(EVENT_PUSH_MESSAGE, messageJson(chatMessage).put("consultationId", consultationId))
    }

    // --- helpers ---

    private fun chatService(promise: Promise): ChatServiceProtocol? = try {
        // Reading the facade's chatService before init throws
        // UninitializedPropertyAccessException. This turns it into an E_MADURA_NOT_INITIALISED
        // rejection and a null return.
        MaduraModuleProtocolImpl.chatService
    } catch (e: UninitializedPropertyAccessException) {
        promise.reject("E_MADURA_NOT_INITIALISED", "call init first")
        null
    }

    private fun chatUser(promise: Promise): ChatUser? {
        // Reads the facade directly, so callers run chatService(promise) first; otherwise this
        // read could throw outside their try.
        val account = MaduraModuleProtocolImpl.chatService.getChatAccount()
        if (account == null) promise.reject("E_MADURA_NOT_LOGGED_IN", "log in first")
        return account?.user
    }

    private fun knownMessage(messageId: Double, promise: Promise): ChatMessage? {
        // The double is truncated to Long, matching the keys messageJson stores; e.g. 17.0 looks
        // up id 17.
        val message = messages[messageId.toLong()]
        if (message == null) promise.reject("E_MADURA_MESSAGE", "message ${messageId.toLong()} is not known")
        return message
    }

    private fun runChat(promise: Promise, block: () -> Unit) {
        try {
            block()
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("E_MADURA_CHAT", e.message, e)
        }
    }

    private fun runCall(promise: Promise, block: (CallService) -> Any?) {
        // The field is read once, so the block receives the same service that passed the null
        // check.
        val service = callService
        if (service == null) {
            promise.reject("E_MADURA_NO_CALL_SERVICE", "the call service is not bound")
            return
        }
        // The block runs later on the UI thread. Its exceptions are caught there and reject with
        // E_MADURA_CALL rather than reaching the bridge call.
        UiThreadUtil.runOnUiThread {
            try {
                promise.resolve(block(service))
            } catch (e: Exception) {
                promise.reject("E_MADURA_CALL", e.message, e)
            }
        }
    }

    /**
     * ANDROID_ID, or an empty string when the lookup returns null. It is the device id given to
     * every message composed in sendMessage.
     */
    private fun deviceId(): String = android.provider.Settings.Secure.getString(
        reactApplicationContext.contentResolver, android.provider.Settings.Secure.ANDROID_ID
    ) ?: ""

    /**
     * userToken is null when absent and isSecureCall false when absent. The other fields are taken
     * from getString as they come.
     */
    private fun callPayload(data: ReadableMap) = CallPayload().apply {
        consultationId = data.getString("consultationId")
        conversationId = data.getString("conversationId")
        avRoomId = data.getString("avRoomId")
        callType = data.getString("callType")
        userId = data.getString("userId")
        userName = data.getString("userName")
        userToken = if (data.hasKey("userToken")) data.getString("userToken") else null
        isSecureCall = data.hasKey("isSecureCall") && data.getBoolean("isSecureCall")
    }

    /**
     * Marked ongoing, so the user cannot swipe it away. The icon is a platform drawable.
     */
    private fun ongoingCallNotification(title: String): Notification =
        Notification.Builder(reactApplicationContext, ONGOING_CALL_CHANNEL)
            .setContentTitle(title)
            .setSmallIcon(android.R.drawable.sym_call_outgoing)
            .setOngoing(true)
            .build()

    /**
     * On success the message is serialised, and so cached. Failures reject with E_MADURA_SEND, the
     * same code sendMessage's own catch uses.
     */
    private fun messageCallback(promise: Promise) = object : ChatServiceProtocol.Callback<ChatMessage> {
        override fun call(t: ChatMessage) = promise.resolve(toWritable(messageJson(t)))
        override fun onError(throwable: Throwable) = promise.reject("E_MADURA_SEND", throwable.message, throwable)
    }

    private fun messagesCallback(promise: Promise) = object : ChatServiceProtocol.Callback<List<ChatMessage>> {
        override fun call(t: List<ChatMessage>) = promise.resolve(toWritable(JSONArray(t.map { messageJson(it) })))
        override fun onError(throwable: Throwable) = promise.reject("E_MADURA_HISTORY", throwable.message, throwable)
    }

    private fun roomAndMessagesCallback(promise: Promise) =
        object : ChatServiceProtocol.Callback<androidx.core.util.Pair<ChatRoom, List<ChatMessage>>> {
            // t.first must be non-null, as !! throws otherwise. A null message list becomes an
            // empty array.
            override fun call(t: androidx.core.util.Pair<ChatRoom, List<ChatMessage>>) = promise.resolve(
                toWritable(
                    JSONObject().put("room", roomJson(t.first!!))
                        .put("messages", JSONArray((t.second ?: emptyList()).map { messageJson(it) }))
                )
            )

            override fun onError(throwable: Throwable) = promise.reject("E_MADURA_ROOM", throwable.message, throwable)
        }

    /**
     * Returns null when there is no account. A null avatarUrl leaves that key out.
     */
    private fun accountJson(): JSONObject? {
        val account = MaduraModuleProtocolImpl.chatService.getChatAccount() ?: return null
        return JSONObject().put("id", account.user.id).put("name", account.user.name)
            .put("avatarUrl", account.user.avatarUrl)
    }

    private fun messageJson(message: ChatMessage): JSONObject {
        // Only positive ids are cached. A message with id 0 is still serialised but not stored, so
        // later reply, parse or download calls naming it reject.
        if (message.id > 0) messages[message.id] = message
        val json = JSONObject().put("id", message.id).put("uniqueId", message.uniqueId).put("roomId", message.roomId)
            .put("type", message.messageType.name).put("status", message.deliveryStatus.name)
            .put("createdAt", message.createdAt).put("previousMessageId", message.previousMessageId)
            .put("text", message.chatContent.message).put("senderId", message.sender.id)
            .put("senderName", message.sender.name)
        // Custom content adds its mime type and raw payload. Image and file content add a caption,
        // and fileName carries content.attachment. Any other content adds only the common text
        // field.
        when (val content = message.chatContent) {
            is ChatCustomContent -> json.put("mimeType", content.mimeType).put("payload", content.extraPayload)
            is ChatImageContent -> json.put("caption", content.caption).put("fileName", content.attachment)
            is ChatFileContent -> json.put("caption", content.caption).put("fileName", content.attachment)
        }
        // Only the replied-to message's id is sent, not the message itself.
        message.replyToMessage?.let { json.put("replyToId", it.id) }
        return json
    }

    private fun roomJson(room: ChatRoom): JSONObject = JSONObject().put("id", room.id).put("name", room.name)
        .put("avatarUrl", room.avatarImageUrl).put("unreadCount", room.unreadCount).put("options", room.options)
        .put("lastMessage", room.lastMessage?.let { messageJson(it) })
        .put("members", JSONArray(room.chatRoomMembers.map {
            // Each member carries its read and delivered markers. Serialising the room also caches
            // its last message through messageJson.
            JSONObject().put("id", it.user.id).put("name", it.user.name)
                .put("lastReadMessageId", it.lastReadMessageId).put("lastDeliveredMessageId", it.lastDeliveredMessageId)
        }))

    /**
     * Gson writes the payload's fields as JSON. kind adds the payload's class name, e.g.
     * CallPayload or ConsultationPayload.
     */
    private fun payloadJson(payload: MimeTypePayload): JSONObject =
        JSONObject(com.google.gson.Gson().toJson(payload)).put("kind", payload.javaClass.simpleName)

    private fun emit(event: String, data: JSONObject) {
        // While the context has no active JS instance, events are dropped, not queued.
        if (!reactApplicationContext.hasActiveCatalystInstance()) return
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(event, toWritable(data))
    }

    companion object {
        /**
         * The event names JS listens for through DeviceEventEmitter; renaming one silences the
         * matching JS listener.
         */
        const val EVENT_IDENTITY_NONCE = "MADURA_IDENTITY_NONCE"
        const val EVENT_AUTHENTICATED = "MADURA_AUTHENTICATED"
        const val EVENT_MESSAGE_RECEIVED = "MADURA_MESSAGE_RECEIVED"
        const val EVENT_MESSAGE_SENT = "MADURA_MESSAGE_SENT"
        const val EVENT_MESSAGE_FAILED = "MADURA_MESSAGE_FAILED"
        const val EVENT_MESSAGE_READ = "MADURA_MESSAGE_READ"
        const val EVENT_MESSAGE_DELIVERED = "MADURA_MESSAGE_DELIVERED"
        const val EVENT_USER_TYPING = "MADURA_USER_TYPING"
        const val EVENT_USER_STATUS = "MADURA_USER_STATUS"
        const val EVENT_CUSTOM = "MADURA_CUSTOM_EVENT"
        const val EVENT_PUSH_MESSAGE = "MADURA_PUSH_MESSAGE"
        const val EVENT_CLEAR_NOTIFICATIONS = "MADURA_CLEAR_NOTIFICATIONS"
        const val EVENT_CALL_SERVICE = "MADURA_CALL_SERVICE"
        const val EVENT_CALL_STATE = "MADURA_CALL_STATE"
        const val EVENT_CALL_COMPLETE = "MADURA_CALL_COMPLETE"
        /**
         * Channel id on which the ongoing-call notification is built.
         */
        private const val ONGOING_CALL_CHANNEL = "madura_ongoing_call"
        /**
         * Seconds getIdentityProvider waits for provideIdentityToken before giving the SDK null.
         */
        private const val IDENTITY_TOKEN_TIMEOUT_SECS = 60L

        /** JSON to the bridge's map and array types (JavaOnly ones, which need no native code). */
        fun toWritable(value: Any?): Any? = when (value) {
            is JSONObject -> JavaOnlyMap().apply {
                // Nested objects and arrays are converted first, and each value is then stored by
                // its converted type. Int is checked before Number, so ints stay ints while Long
                // and Double go in as doubles; e.g. a time of 1700000000000L arrives as 1.7E12.
                // Anything else, such as a String, is stored through toString.
                value.keys().forEach { key ->
                    when (val v = toWritable(value.opt(key))) {
                        null -> putNull(key)
                        is JavaOnlyMap -> putMap(key, v)
                        is JavaOnlyArray -> putArray(key, v)
                        is Boolean -> putBoolean(key, v)
                        is Int -> putInt(key, v)
                        is Number -> putDouble(key, v.toDouble())
                        else -> putString(key, v.toString())
                    }
                }
            }
            is JSONArray -> JavaOnlyArray().apply {
                // Same conversion as for objects, pushed in index order.
                for (i in 0 until value.length()) {
                    when (val v = toWritable(value.opt(i))) {
                        null -> pushNull()
                        is JavaOnlyMap -> pushMap(v)
                        is JavaOnlyArray -> pushArray(v)
                        is Boolean -> pushBoolean(v)
                        is Int -> pushInt(v)
                        is Number -> pushDouble(v.toDouble())
                        else -> pushString(v.toString())
                    }
                }
            }
            // JSONObject.NULL, which opt returns for an explicit JSON null, maps to null. It is
            // therefore sent as a bridge null rather than the text "null".
            JSONObject.NULL -> null
            else -> value
        }
    }
}
