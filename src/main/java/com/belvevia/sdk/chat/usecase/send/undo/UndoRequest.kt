package com.belvevia.sdk.chat.usecase.send.undo

import com.belvevia.domainmodule.base.UseCaseRequest

/** Undoes the user's last answer of the conversation. */
data class UndoRequest(val conversationId: String) : UseCaseRequest
