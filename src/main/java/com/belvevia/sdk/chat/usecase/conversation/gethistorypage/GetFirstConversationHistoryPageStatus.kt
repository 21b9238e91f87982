/*
 * Statuses for loading the first page of conversation history: Loading, then Ready with the
 * conversations and a Paging value, or Error.
 */
package com.belvevia.sdk.chat.usecase.conversation.gethistorypage

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.chat.entity.Conversation
import com.belvevia.sdk.chat.entity.Paging
import com.belvevia.sdk.chat.entity.error.ChatError

sealed class GetFirstConversationHistoryPageStatus : UseCaseStatus {
    data class Ready(val conversations: List<Conversation>, val paging: Paging) : GetFirstConversationHistoryPageStatus()
    object Loading : GetFirstConversationHistoryPageStatus()
    /**
     * Error holds a ChatError, which ErrorState exposes as throwable.
     */
    data class Error(override val throwable: ChatError) : GetFirstConversationHistoryPageStatus(), ErrorState
}
