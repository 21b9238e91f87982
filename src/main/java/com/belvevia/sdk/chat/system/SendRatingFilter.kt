/*
 * Predicate that passes only flow actions whose action is ChatActions.SendRating, whatever the
 * state type.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import io.reactivex.functions.Predicate

object SendRatingFilter : Predicate<FlowAction<*, *>> {

    override fun test(it: FlowAction<*, *>): Boolean = it.action is ChatActions.SendRating
}
