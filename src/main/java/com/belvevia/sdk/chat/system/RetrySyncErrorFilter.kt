/*
 * Keeps a failure retry only when the state's reduced error equals GeneralError.SYNC_ERROR; any
 * other error, or none, fails the equality check.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.chatapi.status.GeneralError
import io.reactivex.functions.Predicate

internal object RetrySyncErrorFilter :
    Predicate<FlowAction<ChatState, ChatActions.RetryFailures>> {
    override fun test(it: FlowAction<ChatState, ChatActions.RetryFailures>): Boolean =
        it.currentState.reducedError == GeneralError.SYNC_ERROR
}
