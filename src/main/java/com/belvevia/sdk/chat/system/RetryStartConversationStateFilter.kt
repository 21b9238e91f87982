package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import h.d.x0.r

/**
 * True only when starting the conversation previously ended in LoadingState.Error.
 */
internal object RetryStartConversationStateFilter :
    r<FlowAction<ChatState, ChatActions.RetryFailures>> {
    override fun test(it: FlowAction<ChatState, ChatActions.RetryFailures>): Boolean =
        it.currentState.startConversationState is LoadingState.Error
}
