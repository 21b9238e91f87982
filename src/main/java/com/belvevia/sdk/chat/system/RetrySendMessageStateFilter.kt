/*
 * Keeps a failure retry only while the send state is LoadingState.Error, so successful or
 * still-loading sends are not resent.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import io.reactivex.functions.Predicate

internal object RetrySendMessageStateFilter :
    Predicate<FlowAction<ChatState, ChatActions.RetryFailures>> {
    override fun test(it: FlowAction<ChatState, ChatActions.RetryFailures>): Boolean =
        it.currentState.sendMessageState is LoadingState.Error
}
