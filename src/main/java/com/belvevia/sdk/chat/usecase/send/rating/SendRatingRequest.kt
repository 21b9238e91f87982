package com.belvevia.sdk.chat.usecase.send.rating

import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.sdk.chat.entity.Rating

/** messageId is the server's id of the rated message. */
data class SendRatingRequest(val conversationId: String, val messageId: String, val rating: Rating) : UseCaseRequest
