/*
 * Wraps the chosen StartConversationStrategy as the single input that StartConversationUseCase
 * routes on.
 */
package com.belvevia.sdk.chat.usecase.conversation.start

import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.sdk.chat.entity.StartConversationStrategy

internal data class StartConversationRequest(
    val strategy: StartConversationStrategy
) : UseCaseRequest
