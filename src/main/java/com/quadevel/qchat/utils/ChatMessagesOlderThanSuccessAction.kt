/*
 * Converts a batch of loaded comments into chat messages and hands them all to the callback in a
 * single call.
 */
package com.quadevel.qchat.utils

import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import rx.functions.Action1
import timber.log.Timber

class ChatMessagesOlderThanSuccessAction(
    private val chatMessage: ChatMessage,
    private val callback: ChatServiceProtocol.Callback<List<ChatMessage>>
) : Action1<List<PeldavikComment>> {
    override fun call(peldavikComments: List<PeldavikComment>) {
        Timber.d("Returning chat messages older than ${chatMessage.id} to view")
        val messages: MutableList<ChatMessage> = mutableListOf()
        // Input order is kept, and comments that toChatMessage maps to null are dropped, so three
        // comments with one unconvertible comment yield two messages.
        peldavikComments.forEach {
            ChatMessageHelper.toChatMessage(it)?.let {
                messages.add(it)
            }
        }
        callback.call(messages)
    }
}
