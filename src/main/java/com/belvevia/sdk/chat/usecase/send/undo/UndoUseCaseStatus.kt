/*
 * Statuses of an undo request: Loading, then Ready or Error.
 */
package com.belvevia.sdk.chat.usecase.send.undo

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback
import com.belvevia.sdk.chat.entity.error.ChatError

/** deletedMessageIds are the server ids of the messages the undo removed. */
sealed class UndoUseCaseStatus : UseCaseStatus {
    /**
     * visualFeedback is nullable, so Ready may carry the removed ids with no feedback at all.
     */
    data class Ready(val deletedMessageIds: List<String>, val visualFeedback: VisualFeedback?) : UndoUseCaseStatus()
    object Loading : UndoUseCaseStatus()
    /**
     * Error exposes its ChatError through ErrorState's throwable.
     */
    data class Error(override val throwable: ChatError) : UndoUseCaseStatus(), ErrorState
}
