package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.entity.StartConversationStrategy
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationRequest
import h.d.x0.o_2

internal object RetrySyncErrorRequestMapper : o_2<FlowAction<ChatState, ChatActions.RetryFailures>, StartConversationRequest> {
    override fun apply(it: FlowAction<ChatState, ChatActions.RetryFailures>): StartConversationRequest {
        // Ignores the stored startConversationStrategy and always builds an Open request for the
        // conversationId already in state.
        return StartConversationRequest(StartConversationStrategy.Open(it.currentState.conversationId))
    }
}
