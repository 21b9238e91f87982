package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import h.d.x0.r

/**
 * Any RetryFailures action passes; the sync-error condition is checked by RetrySyncErrorFilter.
 */
internal object RetrySyncErrorActionFilter : r<FlowAction<*, *>> {
    override fun test(it: FlowAction<*, *>): Boolean = it.action is ChatActions.RetryFailures
}
