/*
 * Keeps a failure retry only while the start-conversation state is LoadingState.Error, so a
 * conversation that has started or is still loading is not restarted.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import io.reactivex.functions.Predicate

internal object RetryStartConversationStateFilter :
    Predicate<FlowAction<ChatState, ChatActions.RetryFailures>> {
    override fun test(it: FlowAction<ChatState, ChatActions.RetryFailures>): Boolean =
        it.currentState.startConversationState is LoadingState.Error
}
