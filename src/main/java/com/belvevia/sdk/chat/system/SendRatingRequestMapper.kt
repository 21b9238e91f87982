/*
 * Builds a rating request from the current conversation id, the rated message's external id and
 * the action's rating.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.flow.FlowAction
import com.belvevia.sdk.chat.usecase.send.rating.SendRatingRequest
import io.reactivex.functions.Function

internal object SendRatingRequestMapper : Function<FlowAction<ChatState, ChatActions.SendRating>, SendRatingRequest> {

    /**
     * Takes the first message whose internalId equals the action's messageId. If no message
     * matches, or its externalId is null, !! throws.
     */
    override fun apply(flowAction: FlowAction<ChatState, ChatActions.SendRating>): SendRatingRequest =
            SendRatingRequest(flowAction.currentState.conversationId,
                    flowAction.currentState.messages.firstOrNull { it.internalId == flowAction.action.messageId }?.externalId!!,
                    flowAction.action.rating)
}
