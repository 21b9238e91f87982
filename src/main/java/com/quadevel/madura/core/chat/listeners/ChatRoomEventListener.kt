package com.quadevel.madura.core.chat.listeners

import com.quadevel.madura.core.chat.data.models.ChatRoomCustomEvent
import com.quadevel.madura.core.chat.data.models.ChatRoomTypingIndicator
import com.quadevel.madura.core.chat.data.models.UserState
import com.quadevel.madura.core.chat.data.models.event.ChatMessageDeliveredEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageFailedEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageReadEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageReceivedEvent
import com.quadevel.madura.core.chat.data.models.event.ChatMessageSentEvent

/**
 * All eight callbacks are abstract, so a direct implementer must supply every one. Extend
 * NoOpChatRoomEventListener to override only some of them. Adding a callback here breaks every
 * direct implementer and needs a matching empty body in NoOpChatRoomEventListener. Status
 * callbacks get ids only, while sent and received callbacks get the whole ChatMessage.
 */
interface ChatRoomEventListener {
    /**
     * Callback delivered when the chat message was delivered to receiver.
     * @param event
     */
    fun onMessageDelivered(event: ChatMessageDeliveredEvent)

    /**
     * Callback delivered when the chat message was read by receiver.
     * @param event
     */
    fun onMessageRead(event: ChatMessageReadEvent)

    /**
     * Callback delivered when the chat message was sent.
     * @param event
     */
    fun onMessageSent(event: ChatMessageSentEvent)

    /**
     * Callback delivered when the chat message was failed to send.
     * @param chatMessageFailedEvent
     */
    fun onMessageSendingFailed(chatMessageFailedEvent: ChatMessageFailedEvent)

    /**
     * Callback delivered when new chat message was received.
     * @param event
     */
    fun onNewMessageReceived(event: ChatMessageReceivedEvent)

    /**
     * Callback delivered when chat user started typing
     * @param event
     */
    fun onUserTyping(event: ChatRoomTypingIndicator)

    /**
     * Callback delivered when custom event is received in chat room
     * @param event
     */
    fun onCustomEventReceived(event: ChatRoomCustomEvent)

    /**
     * Callback delivered when user state is changed
     * @param userState
     */
    fun onUserStateChanged(userState: UserState)
}
