/*
 * Lets through only flow actions carrying ChatActions.RetryFailures, like the other retry action
 * filters.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import io.reactivex.functions.Predicate

internal object RetrySyncErrorActionFilter : Predicate<FlowAction<*, *>> {
    override fun test(it: FlowAction<*, *>): Boolean = it.action is ChatActions.RetryFailures
}
