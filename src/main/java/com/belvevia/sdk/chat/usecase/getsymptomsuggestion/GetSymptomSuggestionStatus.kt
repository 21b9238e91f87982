/*
 * Statuses of a symptom-suggestion request: Loading, then Ready with the suggestions or Error.
 */
package com.belvevia.sdk.chat.usecase.getsymptomsuggestion

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.chat.model.SymptomSuggestion

sealed class GetSymptomSuggestionStatus : UseCaseStatus {
    data class Ready(val suggestion: List<SymptomSuggestion>) : GetSymptomSuggestionStatus()
    object Loading : GetSymptomSuggestionStatus()
    /**
     * Unlike the chat statuses, Error holds any Throwable, not only a ChatError.
     */
    data class Error(override val throwable: Throwable) : GetSymptomSuggestionStatus(), ErrorState
}
