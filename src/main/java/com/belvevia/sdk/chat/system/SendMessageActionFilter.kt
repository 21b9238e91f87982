/*
 * Lets through only flow actions whose action is ChatActions.Send, with any state type.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import io.reactivex.functions.Predicate

internal object SendMessageActionFilter : Predicate<FlowAction<*, *>> {
    override fun test(it: FlowAction<*, *>): Boolean = it.action is ChatActions.Send
}
