package com.quadevel.qchat.protocols

import com.peldavik.sdk.chat.core.event.PeldavikChatRoomEvent
import com.peldavik.sdk.chat.core.event.PeldavikCommentReceivedEvent
import com.peldavik.sdk.chat.core.event.PeldavikCommentSentEvent
import com.peldavik.sdk.chat.core.event.PeldavikUserStatusEvent

/**
 * optIn and optOut form a pair; each on method takes exactly one Peldavik event type.
 */
interface QChatSignallingProtocol {

    fun optIn()

    fun optOut()

    fun onNewQChatCommentReceived(peldavikCommentReceivedEvent: PeldavikCommentReceivedEvent)

    fun onQChatRoomEvent(peldavikChatRoomEvent: PeldavikChatRoomEvent)

    fun onQChatCommentSentEvent(peldavikCommentSentEvent: PeldavikCommentSentEvent)

    fun onUserStatusChanged(peldavikUserStatusEvent: PeldavikUserStatusEvent)
}
