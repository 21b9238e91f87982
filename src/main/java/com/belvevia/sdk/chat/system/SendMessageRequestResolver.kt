package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.usecase.send.text.SendMessageRequest
import h.d.s
import h.d.x0.o_2

/**
 * Result is nullable: resolveSendMessageRequest may yield no request, so callers must handle null.
 */
internal object SendMessageRequestResolver : o_2<FlowAction<ChatState, out ChatActions.Send>, s<SendMessageRequest>?> {
    override fun apply(it: FlowAction<ChatState, out ChatActions.Send>): s<SendMessageRequest>? =
        resolveSendMessageRequest(it.currentState, it.action)
}
