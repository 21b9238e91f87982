/*
 * Models a suggestion for typed text, either plain or with its symptoms. ChatModelMapper maps both
 * to SymptomSuggestion, giving the plain kind an empty symptom list. SuggestionType has one
 * constant for each subclass.
 */
package com.belvevia.sdk.chat.gateway.model.suggestion

import com.belvevia.domainmodule.chat.model.Symptom
import com.google.gson.annotations.SerializedName

/** A suggestion for typed text (SuggestionDeserializer picks the class by "type"). */
sealed class SuggestionModel {
    abstract val suggestion: String

    data class TextSuggestion(override val suggestion: String) : SuggestionModel()
    data class SymptomSuggestion(override val suggestion: String, val symptoms: List<Symptom>) : SuggestionModel()
}

enum class SuggestionType {
    @SerializedName("text") Text,
    @SerializedName("symptom") Symptom
}
