/*
 * Lets through only flow actions carrying ChatActions.RetryFailures; same test as the send-retry
 * action filter.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import io.reactivex.functions.Predicate

internal object RetryStartConversationActionFilter : Predicate<FlowAction<*, *>> {
    override fun test(it: FlowAction<*, *>): Boolean = it.action is ChatActions.RetryFailures
}
