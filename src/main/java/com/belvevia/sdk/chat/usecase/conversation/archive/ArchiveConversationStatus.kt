/*
 * Sealed set of states an archive request moves through; Error also implements ErrorState,
 * exposing its ChatError as throwable.
 */
package com.belvevia.sdk.chat.usecase.conversation.archive

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.chat.entity.error.ChatError

sealed class ArchiveConversationStatus : UseCaseStatus {
    object Ready : ArchiveConversationStatus()

    object Loading : ArchiveConversationStatus()

    data class Error(
        override val throwable: ChatError
    ) : ArchiveConversationStatus(), ErrorState
}
