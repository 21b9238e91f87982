package com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput

/** Whether symptom suggestions can be asked for while the user types. */
data class SymptomSuggestionInputData(val suggestionsAvailable: Boolean)
