package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import h.d.x0.r

/**
 * True only when the previous send ended in LoadingState.Error.
 */
internal object RetrySendMessageStateFilter :
    r<FlowAction<ChatState, ChatActions.RetryFailures>> {
    override fun test(it: FlowAction<ChatState, ChatActions.RetryFailures>): Boolean =
        it.currentState.sendMessageState is LoadingState.Error
}
