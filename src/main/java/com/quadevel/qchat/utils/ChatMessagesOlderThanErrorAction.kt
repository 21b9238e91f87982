/*
 * Logs a failed load of older chat messages through Timber and passes the same throwable,
 * unchanged, to the callback's onError.
 */
package com.quadevel.qchat.utils

import com.quadevel.madura.core.chat.data.models.ChatMessage
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import rx.functions.Action1
import timber.log.Timber

class ChatMessagesOlderThanErrorAction(
    private val callback: ChatServiceProtocol.Callback<List<ChatMessage>>
) : Action1<Throwable> {
    override fun call(error: Throwable) {
        Timber.e(error)
        callback.onError(error)
    }
}
