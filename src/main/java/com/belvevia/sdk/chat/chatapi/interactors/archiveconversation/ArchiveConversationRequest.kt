package com.belvevia.sdk.chat.chatapi.interactors.archiveconversation

import com.belvevia.domainmodule.base.UseCaseRequest

/** Which conversation to archive. */
data class ArchiveConversationRequest(val conversationId: String) : UseCaseRequest
