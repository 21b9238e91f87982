/*
 * Each @Subscribe handler turns an incoming EventBus event into the app's chat model and calls the
 * matching callback on every listener, in list order. With no listeners, events are only logged or
 * dropped. Because this is a singleton object, one EventBus registration is shared process-wide.
 */
package com.quadevel.qchat.utils

import com.quadevel.madura.core.chat.data.models.ChatRoomCustomEvent
import com.quadevel.madura.core.chat.data.models.ChatRoomTypingIndicator
import com.quadevel.madura.core.chat.data.models.ChatUser
import com.quadevel.madura.core.chat.data.models.UserState
import com.quadevel.madura.core.chat.data.models.event.ChatMessageDeliveredEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageFailedEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageReadEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageReceivedEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageSentEvent
import com.quadevel.qchat.madurawrapper.QChatServiceProtocol
import com.quadevel.qchat.protocols.QChatSignallingProtocol
import com.peldavik.sdk.chat.core.event.PeldavikChatRoomEvent
import com.peldavik.sdk.chat.core.event.PeldavikCommentReceivedEvent
import com.peldavik.sdk.chat.core.event.PeldavikCommentSentEvent
import com.peldavik.sdk.chat.core.event.PeldavikUserStatusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Forwards Peldavik and other chat events received over EventBus to every listener in
 * QChatServiceProtocol.chatRoomEventListeners. Events reach it only between optIn and optOut.
 */
object QChatSignallingProtocolImpl : QChatSignallingProtocol {

    @Subscribe
    fun onChatMessageFailed(chatMessageFailedEvent: ChatMessageFailedEvent) {
        for (listener in QChatServiceProtocol.chatRoomEventListeners) {
            listener.onMessageSendingFailed(chatMessageFailedEvent)
        }
    }

    @Subscribe
    override fun onNewQChatCommentReceived(event: PeldavikCommentReceivedEvent) {
        Timber.d("onNewQChatCommentReceived ${event.comment.toString()}")
        val message = event.comment
        for (listener in QChatServiceProtocol.chatRoomEventListeners) {
            // toChatMessage runs twice per listener. A comment it cannot convert reaches no
            // listener.
            if (ChatMessageHelper.toChatMessage(message) != null) {
                listener.onNewMessageReceived(ChatMessageReceivedEvent(ChatMessageHelper.toChatMessage(message)!!))
            }
        }
    }

    @Subscribe
    override fun onQChatCommentSentEvent(event: PeldavikCommentSentEvent) {
        Timber.d("onQChatCommentSentEvent ${event.comment.toString()}")

        val message = event.comment
        for (listener in QChatServiceProtocol.chatRoomEventListeners) {
            // As with received comments, a sent comment that fails conversion is dropped for all
            // listeners.
            if (ChatMessageHelper.toChatMessage(message) != null) {
                listener.onMessageSent(ChatMessageSentEvent(ChatMessageHelper.toChatMessage(message)!!))
            }
        }
    }

    @Subscribe
    override fun onQChatRoomEvent(event: PeldavikChatRoomEvent) {
        Timber.d(event.toString())
        // A null event type is ignored, as are any types other than the four handled below.
        event.event?.let { eventType ->

            when(eventType) {
                PeldavikChatRoomEvent.Event.TYPING -> {
                    // One indicator is built and shared by all listeners; its second argument is
                    // an empty string and the room id is passed as text.
                    val typingIndicator = ChatRoomTypingIndicator(event.isTyping, "", event.user, event.roomId.toString())
                    for (listener in QChatServiceProtocol.chatRoomEventListeners) {
                        listener.onUserTyping(typingIndicator)
                    }
                }
                PeldavikChatRoomEvent.Event.READ -> {
                    for (listener in QChatServiceProtocol.chatRoomEventListeners) {
                        // A new read event is built for each listener from the room id and comment
                        // id.
                        listener.onMessageRead(ChatMessageReadEvent(event.roomId, event.commentId))
                    }
                }
                PeldavikChatRoomEvent.Event.DELIVERED -> {
                    for (listener in QChatServiceProtocol.chatRoomEventListeners) {
                        listener.onMessageDelivered(ChatMessageDeliveredEvent(event.roomId, event.commentId))
                    }
                }
                PeldavikChatRoomEvent.Event.CUSTOM -> {
                    // The raw eventData is wrapped once and the same object goes to each listener.
                    val customEvent = ChatRoomCustomEvent(event.eventData)
                    for (listener in QChatServiceProtocol.chatRoomEventListeners) {
                        listener.onCustomEventReceived(customEvent)
                    }
                }
                else -> {}
            }
        }
    }

    @Subscribe
    override fun onUserStatusChanged(event: PeldavikUserStatusEvent) {
        Timber.d(event.toString())
        // The ChatUser gets an empty first argument plus the user from the event, and one
        // UserState is shared by all listeners.
        val userEvent = UserState(ChatUser("", event.user), event.onlineStatus, event.lastActive)

        for (listener in QChatServiceProtocol.chatRoomEventListeners) {
            listener.onUserStateChanged(userEvent)
        }
    }

    override fun optIn() {
        // Checking first avoids EventBus's exception when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun optOut() {
        // Unregistering only when registered makes optOut harmless before optIn or when called
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
