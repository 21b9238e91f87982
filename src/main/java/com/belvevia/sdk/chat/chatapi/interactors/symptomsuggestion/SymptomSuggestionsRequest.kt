package com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion

/** The text typed so far, and the conversation the suggestions are for. */
data class SymptomSuggestionsRequest(val partialSymptom: String, val conversationId: String?)
