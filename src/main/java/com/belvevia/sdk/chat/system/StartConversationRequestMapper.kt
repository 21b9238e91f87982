/*
 * Maps a StartConversation action to a start request that carries only the action's strategy. The
 * current state is not read.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationRequest
import io.reactivex.functions.Function

internal object StartConversationRequestMapper : Function<FlowAction<ChatState, ChatActions.StartConversation>, StartConversationRequest> {

    override fun apply(flowAction: FlowAction<ChatState, ChatActions.StartConversation>) = StartConversationRequest(flowAction.action.startConversationStrategy)
}
