/*
 * Models the outcomes of starting a conversation as closed cases: loading with no data, a
 * ChatError failure, or a ready conversation.
 */
package com.belvevia.sdk.chat.usecase.conversation

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.chat.entity.Conversation
import com.belvevia.sdk.chat.entity.error.ChatError

sealed class StartConversationStatus : UseCaseStatus {
    object Loading : StartConversationStatus()
    /**
     * Narrows the throwable that ErrorState requires to a ChatError.
     */
    data class Error(override val throwable: ChatError) : StartConversationStatus(), ErrorState
    data class Ready(val conversation: Conversation) : StartConversationStatus()
}
