package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationRequest
import h.d.x0.o_2

internal object RetryStartConversationRequestMapper : o_2<FlowAction<ChatState, ChatActions.RetryFailures>, StartConversationRequest> {
    override fun apply(it: FlowAction<ChatState, ChatActions.RetryFailures>): StartConversationRequest {
        // Reuses the strategy stored in state, so the retry repeats the original start attempt
        // unchanged.
        return StartConversationRequest(it.currentState.startConversationStrategy)
    }
}
