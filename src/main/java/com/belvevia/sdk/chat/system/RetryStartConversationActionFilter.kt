package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import h.d.x0.r

/**
 * Same as RetrySendMessageActionFilter: any RetryFailures action passes, whatever the state.
 */
internal object RetryStartConversationActionFilter : r<FlowAction<*, *>> {
    override fun test(it: FlowAction<*, *>): Boolean = it.action is ChatActions.RetryFailures
}
