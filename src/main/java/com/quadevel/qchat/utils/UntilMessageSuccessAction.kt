/*
 * Converts the comments loaded up to the given message into chat messages and delivers them to the
 * callback in a single call.
 */
package com.quadevel.qchat.utils

import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.peldavik.sdk.chat.core.data.model.PeldavikComment
import rx.functions.Action1
import timber.log.Timber

class UntilMessageSuccessAction(
    private val chatMessage: ChatMessage,
    private val callback: ChatServiceProtocol.Callback<List<ChatMessage>>
) : Action1<List<PeldavikComment>> {
    override fun call(peldavikComments: List<PeldavikComment>) {
        Timber.d("Returning chat messages until ${chatMessage.id} to view")
        val messages: MutableList<ChatMessage> = mutableListOf()
        // Order is kept and null conversions are skipped, so an empty or wholly unconvertible
        // input still delivers an empty list.
        peldavikComments.forEach {
            ChatMessageHelper.toChatMessage(it)?.let {
                messages.add(it)
            }
        }
        callback.call(messages)
    }
}
