/*
 * Describes the states emitted while the first page of a conversation loads: Loading, then either
 * Ready with the conversation or Error.
 */
package com.belvevia.sdk.chat.usecase.conversation.openpage

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.chat.entity.Conversation
import com.belvevia.sdk.chat.entity.error.ChatError

sealed class OpenFirstConversationPageStatus : UseCaseStatus {
    data class Ready(val conversation: Conversation) : OpenFirstConversationPageStatus()

    object Loading : OpenFirstConversationPageStatus()

    /**
     * Also implements ErrorState, exposing the ChatError as its throwable.
     */
    data class Error(
        override val throwable: ChatError
    ) : OpenFirstConversationPageStatus(), ErrorState
}
