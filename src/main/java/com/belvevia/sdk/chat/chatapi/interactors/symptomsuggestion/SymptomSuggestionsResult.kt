package com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion

import com.belvevia.domainmodule.chat.model.SymptomSuggestion

/** The suggestions found for a [SymptomSuggestionsRequest]. */
data class SymptomSuggestionsResult(val symptomSuggestions: List<SymptomSuggestion>)
