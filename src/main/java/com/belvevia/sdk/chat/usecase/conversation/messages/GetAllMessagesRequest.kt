/*
 * Names the conversation whose messages GetAllMessagesUseCase loads.
 */
package com.belvevia.sdk.chat.usecase.conversation.messages

import com.belvevia.domainmodule.base.UseCaseRequest

internal data class GetAllMessagesRequest(val conversationId: String) : UseCaseRequest
