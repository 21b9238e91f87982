/*
 * Names the existing conversation that OpenConversationUseCase opens.
 */
package com.belvevia.sdk.chat.usecase.conversation.open

import com.belvevia.domainmodule.base.UseCaseRequest

internal data class OpenConversationRequest(val conversationId: String) : UseCaseRequest
