/*
 * Asks for symptom suggestions that match query within one conversation.
 */
package com.belvevia.sdk.chat.usecase.getsymptomsuggestion

import com.belvevia.domainmodule.base.UseCaseRequest

data class GetSymptomSuggestionRequest(val conversationId: String, val query: String) : UseCaseRequest
