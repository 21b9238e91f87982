/*
 * Statuses that GetConversationHistoryUseCase emits for each history request.
 */
package com.belvevia.sdk.chat.usecase.conversation.gethistory

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.chat.entity.Conversation
import com.belvevia.sdk.chat.entity.error.ChatError

/** Per request: Loading, then Ready with the user's conversations or Error. */
sealed class GetConversationHistoryStatus : UseCaseStatus {
    data class Ready(val conversations: List<Conversation>) : GetConversationHistoryStatus()
    object Loading : GetConversationHistoryStatus()
    /**
     * Error always holds a ChatError; the use case wraps any other failure before building it, and
     * ErrorState exposes the error as throwable.
     */
    data class Error(override val throwable: ChatError) : GetConversationHistoryStatus(), ErrorState
}
