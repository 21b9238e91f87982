/*
 * Sends outgoingMessage within the conversation identified by conversationId.
 */
package com.belvevia.sdk.chat.usecase.send.text

import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.sdk.chat.entity.OutgoingMessage

data class SendMessageRequest(val conversationId: String, val outgoingMessage: OutgoingMessage) : UseCaseRequest
