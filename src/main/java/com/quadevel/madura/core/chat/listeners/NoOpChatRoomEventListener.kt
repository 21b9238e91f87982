/*
 * Implements every ChatRoomEventListener callback with an empty body, so each event is accepted
 * and ignored. The class is open, so a caller can subclass it and override only the callbacks it
 * needs.
 */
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
 * Kotlin keeps override members open unless marked final, so a subclass can replace any one of
 * these.
 */
open class NoOpChatRoomEventListener : ChatRoomEventListener {

    override fun onMessageDelivered(event: ChatMessageDeliveredEvent) {}

    override fun onMessageRead(event: ChatMessageReadEvent) {}

    override fun onMessageSent(event: ChatMessageSentEvent) {}

    /**
     * A failed send is dropped silently here unless a subclass overrides this callback.
     */
    override fun onMessageSendingFailed(chatMessageFailedEvent: ChatMessageFailedEvent) {}

    override fun onNewMessageReceived(event: ChatMessageReceivedEvent) {}

    override fun onUserTyping(event: ChatRoomTypingIndicator) {}

    override fun onCustomEventReceived(event: ChatRoomCustomEvent) {}

    override fun onUserStateChanged(userState: UserState) {}

}
