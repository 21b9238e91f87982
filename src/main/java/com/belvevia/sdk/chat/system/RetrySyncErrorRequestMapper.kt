/*
 * Builds the start request for a sync-error retry: instead of the strategy stored in state, it
 * always uses StartConversationStrategy.Open with the state's current conversationId.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.entity.StartConversationStrategy
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationRequest
import io.reactivex.functions.Function

internal object RetrySyncErrorRequestMapper : Function<FlowAction<ChatState, ChatActions.RetryFailures>, StartConversationRequest> {
    override fun apply(it: FlowAction<ChatState, ChatActions.RetryFailures>): StartConversationRequest {
        return StartConversationRequest(StartConversationStrategy.Open(it.currentState.conversationId))
    }
}
