/*
 * Predicate that lets through only flow actions whose action is ChatActions.Undo.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import io.reactivex.functions.Predicate

object UndoFilter : Predicate<FlowAction<*, *>> {

    override fun test(flowAction: FlowAction<*, *>): Boolean = flowAction.action is ChatActions.Undo
}
