/*
 * Turns a failure-retry action into a send request for the current conversation and its pending
 * message.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.usecase.send.text.SendMessageRequest
import io.reactivex.functions.Function

internal object RetrySendMessageRequestMapper : Function<FlowAction<ChatState, ChatActions.RetryFailures>, SendMessageRequest> {
    override fun apply(it: FlowAction<ChatState, ChatActions.RetryFailures>): SendMessageRequest =
        SendMessageRequest(it.currentState.conversationId, it.currentState.pendingMessage!!)
}
