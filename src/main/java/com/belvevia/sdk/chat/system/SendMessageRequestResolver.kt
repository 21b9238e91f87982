/*
 * Adapts resolveSendMessageRequest to an Rx Function by passing it the current state and the send
 * action; the Maybe result is nullable, so callers must handle null.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.usecase.send.text.SendMessageRequest
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal object SendMessageRequestResolver : Function<FlowAction<ChatState, out ChatActions.Send>, Maybe<SendMessageRequest>?> {
    override fun apply(it: FlowAction<ChatState, out ChatActions.Send>): Maybe<SendMessageRequest>? =
        resolveSendMessageRequest(it.currentState, it.action)
}
