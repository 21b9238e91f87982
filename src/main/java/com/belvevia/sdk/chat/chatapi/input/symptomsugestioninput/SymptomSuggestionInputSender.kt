package com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput

/** Sends a symptom as typed, with the id of the suggestion picked for it, if any. */
interface SymptomSuggestionInputSender {
    fun sendMessage(symptom: String, suggestionId: String?)
}
