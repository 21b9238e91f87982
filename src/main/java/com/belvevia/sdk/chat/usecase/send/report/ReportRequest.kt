/*
 * Reports an issue with one message in a conversation; userComment may be null.
 */
package com.belvevia.sdk.chat.usecase.send.report

import com.belvevia.domainmodule.base.UseCaseRequest

data class ReportRequest(
    val conversationId: String,
    val messageId: String,
    val issueCategory: String,
    val userComment: String?
) : UseCaseRequest
