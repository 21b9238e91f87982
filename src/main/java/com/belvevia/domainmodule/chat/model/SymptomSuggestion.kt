package com.belvevia.domainmodule.chat.model

/** A suggestion for what the user typed, with the symptoms it stands for. */
data class SymptomSuggestion(val suggestion: String, val symptoms: List<Symptom>)
