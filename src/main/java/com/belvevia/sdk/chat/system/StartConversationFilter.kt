/*
 * Predicate that accepts only flow actions carrying ChatActions.StartConversation, whatever their
 * state type.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import io.reactivex.functions.Predicate

object StartConversationFilter : Predicate<FlowAction<*, *>> {

    override fun test(flowAction: FlowAction<*, *>) = flowAction.action is ChatActions.StartConversation
}
