/*
 * Result states of a use case: Ready carries a conversation update, and Error carries a chat
 * error.
 */
package com.belvevia.sdk.chat.usecase.conversation.messages

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.chat.entity.ConversationUpdate
import com.belvevia.sdk.chat.entity.error.ChatError

internal sealed class GetAllMessagesStatus : UseCaseStatus {
    data class Ready(val conversation: ConversationUpdate) : GetAllMessagesStatus()
    /**
     * Error narrows ErrorState's throwable to ChatError, so consumers receive the chat-specific
     * error type.
     */
    data class Error(override val throwable: ChatError) : GetAllMessagesStatus(), ErrorState
}
