package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import h.d.x0.r

/**
 * Passes every RetryFailures action whatever the state; the state is checked separately.
 */
internal object RetrySendMessageActionFilter : r<FlowAction<*, *>> {
    override fun test(it: FlowAction<*, *>): Boolean = it.action is ChatActions.RetryFailures
}
