/*
 * Lets through only flow actions carrying ChatActions.RetryFailures, whatever their state type.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import io.reactivex.functions.Predicate

internal object RetrySendMessageActionFilter : Predicate<FlowAction<*, *>> {
    override fun test(it: FlowAction<*, *>): Boolean = it.action is ChatActions.RetryFailures
}
