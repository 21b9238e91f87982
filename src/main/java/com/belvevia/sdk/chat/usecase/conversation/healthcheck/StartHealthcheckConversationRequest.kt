/*
 * Request to start a health-check conversation for flowId, carrying the skipAlreadyAnswered flag.
 */
package com.belvevia.sdk.chat.usecase.conversation.healthcheck

import com.belvevia.domainmodule.base.UseCaseRequest

data class StartHealthcheckConversationRequest(
    val flowId: String,
    val skipAlreadyAnswered: Boolean
) : UseCaseRequest
