/*
 * Request to open the first page of the conversation with this id.
 */
package com.belvevia.sdk.chat.usecase.conversation.openpage

import com.belvevia.domainmodule.base.UseCaseRequest

data class OpenFirstConversationPageRequest(val conversationId: String) : UseCaseRequest
