package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import h.d.x0.r

/**
 * True for any ChatActions.Send, including subtypes; no state is inspected.
 */
internal object SendMessageActionFilter : r<FlowAction<*, *>> {
    override fun test(it: FlowAction<*, *>): Boolean = it.action is ChatActions.Send
}
