package com.belvevia.sdk.chat.usecase.conversation.create

import com.belvevia.domainmodule.base.UseCaseRequest

/** Asks for a new conversation; it carries nothing. */
internal object CreateConversationRequest : UseCaseRequest
