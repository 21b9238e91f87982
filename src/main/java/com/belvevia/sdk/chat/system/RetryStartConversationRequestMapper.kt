/*
 * Maps a failure retry to a start-conversation request that reuses the strategy held in the
 * current state, unlike the sync-error mapper, which always opens by conversation id.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationRequest
import io.reactivex.functions.Function

internal object RetryStartConversationRequestMapper : Function<FlowAction<ChatState, ChatActions.RetryFailures>, StartConversationRequest> {
    override fun apply(it: FlowAction<ChatState, ChatActions.RetryFailures>): StartConversationRequest {
        return StartConversationRequest(it.currentState.startConversationStrategy)
    }
}
