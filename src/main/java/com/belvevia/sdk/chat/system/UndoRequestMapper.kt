/*
 * Builds an undo request from the current state's conversation id alone. No fields of the Undo
 * action are read.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.usecase.send.undo.UndoRequest
import io.reactivex.functions.Function

internal object UndoRequestMapper : Function<FlowAction<ChatState, ChatActions.Undo>, UndoRequest> {

    override fun apply(flowAction: FlowAction<ChatState, ChatActions.Undo>): UndoRequest = UndoRequest(flowAction.currentState.conversationId)
}
